/*
 * Shows a centered report dialog at 80% of screen width for one post, and sends the typed reason
 * as a multipart POST to /user/shortposts/report through OkGo. Every outcome reaches
 * DialogClickListener.sureClick as a message plus a success flag. With an empty post id,
 * confirming skips the request and reports success at once. Blank input reports a failure message
 * and keeps the dialog open.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * @功能描述 举报弹框
 */
public class HnCommunityReportDialog extends DialogFragment implements View.OnClickListener {

    private DialogClickListener listener;
    private BaseActivity mActivity;
    private HnEditText mEtContent;
    private TextView tvCancle, tvSure;
    private String mPostId;//要举报的动态Id

    /**
     * The post id travels in the arguments so it is available when initView reads it.
     */
    public static HnCommunityReportDialog getInstance(String postId){
        HnCommunityReportDialog dialog = new HnCommunityReportDialog();
        Bundle args = new Bundle();
        args.putString("postId",postId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is set before onCreateDialog inflates the layout with it.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_report_user_layout, null);
        Dialog mDialog = new Dialog(mActivity, R.style.PXRightDialog);
        mDialog.setContentView(view);
        // Tapping outside the dialog closes it without a callback.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        initView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display; for example, 1080 px gives 864.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.80f);
        window.setAttributes(lp);
        return mDialog;
    }


    private void initView(View view) {
        Bundle bundle = getArguments();
        // Relies on getInstance having set the arguments, because a null bundle would throw here.
        mPostId = bundle.getString("postId");
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        tvSure = view.findViewById(R.id.tv_ok);
        tvSure.setOnClickListener(this);

        mEtContent=view.findViewById(R.id.mEtContent);
        view.findViewById(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
         int i = view.getId();
        if (i == R.id.mIvClose || i == R.id.tv_cancle) {
            dismiss();
        }else if (i == R.id.tv_ok) {
            // An empty post id sends no request and shows the accepted message straight away.
            if (TextUtils.isEmpty(mPostId)) {
                if (listener != null){
                    listener.sureClick("举报已受理，请等待官方处理",true);
                }
                dismiss();
            } else {
                // The trimmed check also catches input made only of spaces.
                if (TextUtils.isEmpty(mEtContent.getText().toString()) || TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    if (listener != null){
                        // Sends the prompt to enter report content as a failure, and the return
                        // keeps the dialog open.
                        listener.sureClick(HnUiUtils.getString(R.string.input_report_content),false);
                    }
                    return;
                }
                // The reason is sent trimmed, while the dialog stays open until the response
                // arrives.
                addCommunityReport(mEtContent.getText().toString().trim());
            }
        }
    }

    public HnCommunityReportDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        // Returns this instance so the call can be chained after getInstance.
        return this;
    }

    public interface DialogClickListener {
        public void sureClick(String msg,boolean isSuccess);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            /** 在每个add事务前增加一个remove事务，防止连续的add */
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // An exception here is printed, and the dialog then does not show.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 动态举报
     * posts_id 动态id
     * report_content 举报内容
     */
    private synchronized void addCommunityReport(String content) {
        // posts_id and report_content are the form fields the endpoint reads.
        HnHashMap map = new HnHashMap();
        map.put("posts_id", mPostId);
        map.put("report_content", content);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/report"))
                .params(map).isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        // A response that arrives after the fragment has detached is ignored.
                        if (getActivity() == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.sureClick("举报已受理，请等待官方处理",true);
                        }
                        // isAdded keeps dismiss from running on a fragment that is no longer
                        // attached.
                        if (isAdded()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (listener != null) {
                            // The failure message from the request is passed through, and the
                            // dialog closes as well.
                            listener.sureClick(msg,false);
                        }
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                });
    }
}
