/*
 * Holds an order's detail under d. DBean is a Parcelable record of twenty-eight Strings: amounts,
 * counts and units, order and status values, user and technician identity, the skill, remarks,
 * refund and refusal details, and create, start and finish times. The Parcel constructor and
 * writeToParcel handle these as one positional sequence in the same order. The last four fields
 * have getters but no setters.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口 /technician/order/detail 的返回
 */
public class HnOrderDetailModel extends BaseResponseModel {
    /**
     * Payload; null until assigned.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Order record. It is Parcelable, so the record alone can be written to and rebuilt from a
     * Parcel without the outer response.
     */
    public static class DBean implements Parcelable {
        /**
         * All amounts here and below are Strings: order_coin, order_single_coin, refund_coin and
         * order_finish_coin. Any arithmetic between them needs parsing, and non-numeric text has
         * to be handled by whoever does it.
         */
        private String order_coin;
        private String skill_name;
        /**
         * The count is also a String, so quantity checks must parse it.
         */
        private String order_count;
        private String skill_single_unit;
        private String order_single_coin;
        private String order_number;
        /**
         * The status is a String; its values are not interpreted in this class.
         */
        private String order_status;
        private String user_id;
        private String technician_id;
        private String order_id;
        private String user_avatar;
        private String user_nickname;
        private String skill_id;
        private String order_remark;
        /**
         * Refund fields may be null. A null String survives writeString and readString as null, so
         * an unrefunded order keeps nulls after a Parcel round trip.
         */
        private String refund_category;
        private String refund_coin;
        private String refund_reason;
        /**
         * Times are Strings in whatever form they were assigned; nothing here parses or orders
         * them.
         */
        private String order_create_time;
        private String order_start_time;
        private String order_finish_time;
        private String order_accompany_type;
        private String order_skill_unit;
        private String order_finish_coin;
        private String order_cancel_desc;
        // 退款详情：申请说明、被拒原因与说明、最近处理时间
        private String refund_remark;
        private String refuse_reason;
        private String refuse_remark;
        private String refund_time;

        /**
         * No-arg constructor for filling through setters. The four refund and refusal fields have
         * no setters, so on this path they stay null.
         */
        public DBean() {
        }

        /**
         * Reads twenty-eight Strings in the same order writeToParcel writes them. Dropping the
         * order_number read, for example, would give order_status the order number and shift every
         * later field by one.
         */
        protected DBean(Parcel in) {
            order_coin = in.readString();
            skill_name = in.readString();
            order_count = in.readString();
            skill_single_unit = in.readString();
            order_single_coin = in.readString();
            order_number = in.readString();
            order_status = in.readString();
            user_id = in.readString();
            technician_id = in.readString();
            order_id = in.readString();
            user_avatar = in.readString();
            user_nickname = in.readString();
            skill_id = in.readString();
            order_remark = in.readString();
            refund_category = in.readString();
            refund_coin = in.readString();
            refund_reason = in.readString();
            order_create_time = in.readString();
            order_start_time = in.readString();
            order_finish_time = in.readString();
            order_accompany_type = in.readString();
            order_skill_unit = in.readString();
            order_finish_coin = in.readString();
            order_cancel_desc = in.readString();
            // The four refund and refusal fields are the last four entries. A new field belongs
            // after refund_time in both methods so that earlier positions stay unchanged.
            refund_remark = in.readString();
            refuse_reason = in.readString();
            refuse_remark = in.readString();
            refund_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the layout the Parcel constructor depends on, entry for entry.
            dest.writeString(order_coin);
            dest.writeString(skill_name);
            dest.writeString(order_count);
            dest.writeString(skill_single_unit);
            dest.writeString(order_single_coin);
            dest.writeString(order_number);
            dest.writeString(order_status);
            dest.writeString(user_id);
            dest.writeString(technician_id);
            dest.writeString(order_id);
            dest.writeString(user_avatar);
            dest.writeString(user_nickname);
            dest.writeString(skill_id);
            dest.writeString(order_remark);
            dest.writeString(refund_category);
            dest.writeString(refund_coin);
            dest.writeString(refund_reason);
            dest.writeString(order_create_time);
            dest.writeString(order_start_time);
            dest.writeString(order_finish_time);
            dest.writeString(order_accompany_type);
            dest.writeString(order_skill_unit);
            dest.writeString(order_finish_coin);
            dest.writeString(order_cancel_desc);
            dest.writeString(refund_remark);
            dest.writeString(refuse_reason);
            dest.writeString(refuse_remark);
            dest.writeString(refund_time);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this by the exact name CREATOR when unparceling a DBean. createFromParcel
         * delegates to the Parcel constructor, and newArray supplies typed arrays.
         */
        public static final Creator<DBean> CREATOR = new Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel in) {
                return new DBean(in);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };

        public String getOrder_coin() {
            return order_coin;
        }

        public void setOrder_coin(String order_coin) {
            this.order_coin = order_coin;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getSkill_single_unit() {
            return skill_single_unit;
        }

        public void setSkill_single_unit(String skill_single_unit) {
            this.skill_single_unit = skill_single_unit;
        }

        public String getOrder_single_coin() {
            return order_single_coin;
        }

        public void setOrder_single_coin(String order_single_coin) {
            this.order_single_coin = order_single_coin;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTechnician_id() {
            return technician_id;
        }

        public void setTechnician_id(String technician_id) {
            this.technician_id = technician_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public String getRefund_category() {
            return refund_category;
        }

        public void setRefund_category(String refund_category) {
            this.refund_category = refund_category;
        }

        public String getRefund_coin() {
            return refund_coin;
        }

        public void setRefund_coin(String refund_coin) {
            this.refund_coin = refund_coin;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public void setOrder_create_time(String order_create_time) {
            this.order_create_time = order_create_time;
        }

        public String getOrder_start_time() {
            return order_start_time;
        }

        public void setOrder_start_time(String order_start_time) {
            this.order_start_time = order_start_time;
        }

        public String getOrder_finish_time() {
            return order_finish_time;
        }

        public void setOrder_finish_time(String order_finish_time) {
            this.order_finish_time = order_finish_time;
        }

        public String getOrder_accompany_type() {
            return order_accompany_type;
        }

        public void setOrder_accompany_type(String order_accompany_type) {
            this.order_accompany_type = order_accompany_type;
        }

        public String getOrder_skill_unit() {
            return order_skill_unit;
        }

        public void setOrder_skill_unit(String order_skill_unit) {
            this.order_skill_unit = order_skill_unit;
        }

        public String getOrder_finish_coin() {
            return order_finish_coin;
        }

        public void setOrder_finish_coin(String order_finish_coin) {
            this.order_finish_coin = order_finish_coin;
        }

        public String getOrder_cancel_desc() {
            return order_cancel_desc;
        }

        public void setOrder_cancel_desc(String order_cancel_desc) {
            this.order_cancel_desc = order_cancel_desc;
        }

        /**
         * Read-only accessors: these four fields have no setter, so within this class they are
         * filled only by the Parcel constructor.
         */
        public String getRefund_remark() {
            return refund_remark;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getRefuse_remark() {
            return refuse_remark;
        }

        public String getRefund_time() {
            return refund_time;
        }

    }
}
