/*
 * Lets the user pick one value, or up to three when the isMultiple extra is true, from a
 * comma-separated list fetched from the server and shown in a three-column grid. The screen then
 * saves the choice and returns it to the caller. onCreateNew reads the launch extras and wires the
 * save button, and getInitData builds the adapter and requests the options. requestSuccess fills
 * mData, marks entries that match the passed-in content, and after a save closes the screen with
 * the result. mData holds every option with its chosen flag, mSelectData holds those same objects
 * for the chosen ones, and every tap must keep the two lists in step.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnUserInfoSelectBean;
import com.seldarel.model.HnProfileSelectModel;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

import java.util.ArrayList;
import java.util.List;

public class HnEditInfoSelectActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Type code for choosing a profession; it is also the default type and serves as the request
     * code when launching.
     */
    public final static int MyJob=1;//我的职业

    private HnEditBiz mEidtBiz;
    private int mType;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private CommRecyclerAdapter mAdapter;
    private List<HnUserInfoSelectBean> mData=new ArrayList<>();
    private List<HnUserInfoSelectBean> mSelectData=new ArrayList<>();
    private List<String> mSelectContent=new ArrayList<>();
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvTitle)
    TextView mTvTitle;
    /**
     * Key sent with the options request; it stays null for any type other than MyJob.
     */
    private String mSelectType;
    /**
     * Comma-separated values the user already has, used to pre-select the matching options.
     */
    private String mHaveContent;
    private boolean isMultiple=false;//是否多选

    /**
     * Starts this screen for a result, with type doubling as the request code.
     */
    public static void luncher(Activity act, int type,boolean isMultiple,String content) {
        act.startActivityForResult(new Intent(act, HnEditInfoSelectActivity.class)
                .putExtra("type", type)
                .putExtra("isMultiple",isMultiple)
                .putExtra("content",content)
        , type);
    }



    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_user_info_select;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mEidtBiz = new HnEditBiz(this);
        mEidtBiz.setListener(this);
        mHaveContent=getIntent().getStringExtra("content");
        mType=getIntent().getIntExtra("type", MyJob);
        if ( MyJob==mType){
            mSelectType="user_profession";
            setTitle("我的职业");
            mTvTitle.setText("请选择Ni的职业");
        }
        setShowBack(true);
        mSubtitle.setVisibility(View.VISIBLE);
        mSubtitle.setText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.save));
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is blocked while nothing is chosen; the prompt text in the title is shown
                // as a toast instead.
                if (mSelectData.size()<1){
                    HnToastUtils.showCenterToast(mTvTitle.getText().toString());
                    return;
                }
                save();
            }
        });


        isMultiple=getIntent().getBooleanExtra("isMultiple",false);

    }

    @Override
    public void getInitData() {
        mRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mRecycler.setHasFixedSize(true);
        mAdapter=new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_user_info_select;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mTvContent=(TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvContent);
                mTvContent.setText(mData.get(position).getContent());
                mTvContent.setSelected(mData.get(position).isChoose());
                mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chosen item deselects it. In multiple mode only that object is
                        // removed, while in single mode the one-element selection is emptied.
                        if (mData.get(position).isChoose()){//已选择就再点
                            if (isMultiple){
                                mSelectData.remove(mData.get(position));//先移出列表，然后在显示数据更改
                            }else {
                                mSelectData.clear();
                            }

                            mData.get(position).setChoose(false);
                        }else {
                            if (isMultiple){
                                // For example, with three options already chosen, a fourth tap
                                // only shows a toast and changes nothing.
                                if (mSelectData.size()<3){
                                    mSelectData.add(mData.get(position));
                                    mData.get(position).setChoose(true);
                                }else{
                                    HnToastUtils.showCenterToast("最多只能选三个哦~");
                                }
                            }else {

                                // Single mode clears every flag first, so exactly one option stays
                                // marked.
                                for (int i = 0; i < mData.size(); i++) {
                                    mData.get(i).setChoose(false);
                                }
                                mSelectData.clear();
                                mSelectData.add(mData.get(position));
                                mData.get(position).setChoose(true);
                            }

                        }

                        // Redraws the whole grid, because in single mode a tap can change other
                        // cells as well.
                        notifyDataSetChanged();
                    }
                });

            }
        };
        mRecycler.setAdapter(mAdapter);
        // Asks for the option list for mSelectType; requestSuccess handles a ProfileSelect reply
        // by filling mData.
        mEidtBiz.editUserSelectProfile(mSelectType);

    }

    //保存资料
    private void save() {
        if (MyJob==mType){ //我的职业
            // mSelectData is non-empty here because the save button checks it first. Only the
            // first selected value is sent, so in multiple mode the other choices are not passed
            // on.
            mEidtBiz.editUserJob(mSelectData.get(0).getContent());
        }

    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        // Replies that arrive after the screen has begun closing are ignored.
        if (isFinishing() )return;

        if ("ProfileSelect".equals(tag)){
            HnProfileSelectModel mProfileSelectModel=(HnProfileSelectModel)data;
            if (mProfileSelectModel.getD()!=null&&!TextUtils.isEmpty(mProfileSelectModel.getD().getSelect())) {
                // For example, a list of "A,B,C" with content "B" gives three options in which
                // only B is chosen, and mSelectData holds B.
                String str[] = mProfileSelectModel.getD().getSelect().split(",");
                // Replaces any earlier option list before rebuilding it.
                mData.clear();
                for (int i=0;i<str.length;i++){
                   mData.add(new HnUserInfoSelectBean(str[i],false));
                }
                if (!TextUtils.isEmpty(mHaveContent)){
                    String hasStr[]=mHaveContent.split(",");
                    for (int i=0;i<hasStr.length;i++){
                        for (int j=0;j<mData.size();j++){

                            if (hasStr[i].equals(mData.get(j).getContent())){
                                mData.get(j).setChoose(true);
                                mSelectData.add(mData.get(j));
                            }
                        }
                    }
                }
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }else if ("EditJob".equals(tag)){ //修改我的职业
            setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // Once the success tip is dismissed, the screen returns result code 2 with the
                    // server message as the job extra.
                    setResult(2,new Intent().putExtra("job",msg));
                    finish();
                }
            });
        }
    }

    @Override
    public void requestFail(String tag, int errCode, String msg) {
        if (isFinishing()) return;
        // Shows the server message as a failure tip and keeps the current selection, so the user
        // can try again.
        setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectContent.clear();
        mSelectData.clear();
        mData.clear();
    }
}
