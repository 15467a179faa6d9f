/*
 * Holds a list of notification entries under d.list, each a string-only bean that also tells a
 * multi-type list adapter which row layout to use. getItemType is the only logic, choosing between
 * two view types from the cover field. All other members store and return values as given.
 */
package com.seldarel.model;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 系统通知列表
 */
public class HnSystemNotifyModel extends BaseResponseModel {
    /**
     * d stays null until it is set, so reaching the entries through getD().getList() needs a null
     * check at both levels.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * MultiItemEntity comes from BaseRecyclerViewAdapterHelper, whose multi-type adapters call
         * getItemType once per row to pick the layout registered for that value.
         */
        public static class ListBean implements MultiItemEntity {
            /**
             * Every field is a String, so comparisons against type, status or any id must be done
             * as text, not as numbers.
             */
            private String type;
            private String status;
            private String system_message_id;
            private String cover;
            private String title;
            private String content;
            private String update_time;
            private String target_url;
            private String target_id;

            /**
             * 有封面图为 1（带图布局），否则为 2
             */
            @Override
            public int getItemType() {
                // TextUtils.isEmpty treats null and "" alike, so a missing cover and an empty
                // cover both give 2, while "a.jpg" gives 1. These two values must match the type
                // keys an adapter registers its layouts under.
                return TextUtils.isEmpty(cover) ? 2 : 1;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSystem_message_id() {
                return system_message_id;
            }

            public void setSystem_message_id(String system_message_id) {
                this.system_message_id = system_message_id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getTarget_url() {
                return target_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            public String getTarget_id() {
                return target_id;
            }

            public void setTarget_id(String target_id) {
                this.target_id = target_id;
            }

        }
    }
}
