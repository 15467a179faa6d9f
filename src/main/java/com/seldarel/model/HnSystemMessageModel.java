/*
 * Response shape for the system message list. Payload d holds message entries, and each entry
 * implements the library's MultiItemEntity interface so a list adapter can pick a layout per
 * entry. An entry keeps its raw content string along with an itemBeans list of picture-and-text
 * parts. getItemType decides the layout from content alone and does not read itemBeans.
 * TextWithColorBean is a nested holder for a text flag, a colour and an address string.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 系统消息列表
 */
public class HnSystemMessageModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it; check it before reading the list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * May be null or empty; each entry picks its own layout independently of its neighbours.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements MultiItemEntity {
            private String type;
            private String status;
            /**
             * Kept as a String; compare message ids with equals rather than numerically.
             */
            private String system_message_id;
            private String update_time;
            /**
             * Nothing in this class fills this list. Because getItemType ignores it, an entry can
             * be typed as picture-and-text while this list is still null, so check it before
             * binding.
             */
            private List<HnSystemMessageItemBean> itemBeans;
            private String content;
            private String title;
            /**
             * Extra data kept as an opaque String; nothing in this class parses it.
             */
            private String user_system_message_extra;
            private String target_url;

            /**
             * content 为图文条目的 json 数组时为 1（图文布局，由 itemBeans 展示），否则为文字消息 2
             */
            @Override
            public int getItemType() {
                // Trimming lets leading whitespace pass, so "  [{...}]" gives 1, while "Hello
                // [x]", an empty string or null give 2. Only the first non-blank character is
                // checked, not whether the rest is valid JSON. The null test comes first in the &&
                // chain, so trim is never called on null.
                return content != null && content.trim().startsWith("[") ? 1 : 2;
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

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public List<HnSystemMessageItemBean> getItemBeans() {
                return itemBeans;
            }

            public void setItemBeans(List<HnSystemMessageItemBean> itemBeans) {
                this.itemBeans = itemBeans;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_system_message_extra() {
                return user_system_message_extra;
            }

            public void setUser_system_message_extra(String user_system_message_extra) {
                this.user_system_message_extra = user_system_message_extra;
            }

            public String getTarget_url() {
                return target_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            /**
             * Plain holder of three Strings. No field or method of ListBean creates or reads it,
             * so whoever uses it builds it separately.
             */
            public static class TextWithColorBean {
                private String text_flg;
                /**
                 * The colour is kept as raw text; nothing here checks its format before it is
                 * used.
                 */
                private String text_color;
                private String text_url;

                public String getText_flg() {
                    return text_flg;
                }

                public void setText_flg(String text_flg) {
                    this.text_flg = text_flg;
                }

                public String getText_color() {
                    return text_color;
                }

                public void setText_color(String text_color) {
                    this.text_color = text_color;
                }

                public String getText_url() {
                    return text_url;
                }

                public void setText_url(String text_url) {
                    this.text_url = text_url;
                }

            }
        }
    }
}
