package com.seldarel.model;

public class HnTurnBackModel {
    public static class DataBean {
        public static class RewardBean {
            private String icon;
            private String effective;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getEffective() {
                return effective;
            }

            public void setEffective(String effective) {
                this.effective = effective;
            }

        }
    }
}
