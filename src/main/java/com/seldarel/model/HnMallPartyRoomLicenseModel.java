/*
 * Holds the party licenses on offer as a list of ListBean entries under d. Each entry carries an
 * id, name, icon and coin price, all as Strings. No field gets a default value, so d, the list and
 * every entry field stay null until they are set.
 */
package com.seldarel.model;

/**
 * 接口 /ornament/specialnumber/partyLicenseList 的返回
 */
public class HnMallPartyRoomLicenseModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * May be null as well as empty, so check it before iterating or reading its size.
         */
        private java.util.List<ListBean> list;

        public java.util.List<ListBean> getList() {
            return list;
        }

        public void setList(java.util.List<ListBean> list) {
            this.list = list;
        }

        /**
         * One license on offer; the id is the value to pass on when a purchase is made.
         */
        public static class ListBean {
            /**
             * Price held as a String, so a caller must parse it before comparing it with a balance
             * or adding it up.
             */
            private String party_license_coin;
            private String party_license_id;
            private String party_license_icon;
            private String party_license_name;

            public String getParty_license_coin() {
                return party_license_coin;
            }

            public void setParty_license_coin(String party_license_coin) {
                this.party_license_coin = party_license_coin;
            }

            public String getParty_license_id() {
                return party_license_id;
            }

            public void setParty_license_id(String party_license_id) {
                this.party_license_id = party_license_id;
            }

            public String getParty_license_icon() {
                return party_license_icon;
            }

            public void setParty_license_icon(String party_license_icon) {
                this.party_license_icon = party_license_icon;
            }

            public String getParty_license_name() {
                return party_license_name;
            }

            public void setParty_license_name(String party_license_name) {
                this.party_license_name = party_license_name;
            }

        }
    }
}
