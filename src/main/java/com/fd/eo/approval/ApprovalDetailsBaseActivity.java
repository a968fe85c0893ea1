/*
 * Base for the approval detail screens. Subclasses supply the layout, title and showDetails for
 * their own fields. This class loads the record from ShenPiView by the "id" extra and fills the
 * shared parts: applicant, time, attachments, seals and approval record. The loaded record's ID
 * and node id go to the agree and refuse screens, and the revoke button sends the ID to
 * FormCheXiao after confirmation. The "isCanOperate" and "isCanReset" extras control whether the
 * action bar and revoke button appear.
 */
package com.fd.eo.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fd.eo.BaseActivity;
import com.fd.eo.PhotoActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.DownFileAdapter;
import com.fd.eo.adapter.YinzhangAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.ApprovalDetailsEntity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.FixedGridView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 申请单详情（请假、借款、会议、日常办公）：申请人、附件、印章、审批记录，同意、拒绝、撤销
 */
public abstract class ApprovalDetailsBaseActivity extends BaseActivity {

    private TextView shenqingrenTV;
    private TextView shenqingTimeTV;
    private TextView shenpijiluTV;
    private LinearLayout bottomLL;
    private Button resetBtn;

    /**
     * Backs DownFileAdapter. It is cleared and refilled in place on each load, so the adapter
     * keeps the same list reference.
     */
    private ArrayList<String> fujians;
    private DownFileAdapter mDownFileAdapter;
    /**
     * Backs YinzhangAdapter, and is likewise refilled in place.
     */
    private List<String> yinzhangs;
    private YinzhangAdapter yinzhangAdapter;
    private TipsDialog resetDialog;

    /**
     * id is the extra used to fetch details. ID and jieDianSerils are filled from the response,
     * and ID stays null until then, which the agree and refuse handlers test.
     */
    private String id;
    private String jieDianSerils;
    private String ID;
    private boolean isCanOperate; //是否可审批
    private boolean isCanReset;   //是否可撤销

    /**
     * 布局
     */
    protected abstract int getLayoutId();

    /**
     * 标题
     */
    protected abstract String getTitleText();

    /**
     * 显示本申请单自己的字段
     */
    protected abstract void showDetails(ApprovalDetailsEntity approvalDetailsEntity);

    /**
     * Lets subclasses set a view's text by id. The id must name a TextView in their layout.
     */
    protected void setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The subclass layout must contain every shared view id looked up below.
        setContentView(getLayoutId());
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        shenqingrenTV = (TextView) findViewById(R.id.shenqingren_tv);
        shenqingTimeTV = (TextView) findViewById(R.id.shenqing_time_tv);
        shenpijiluTV = (TextView) findViewById(R.id.approval_record_tv);
        bottomLL = (LinearLayout) findViewById(R.id.bottom_ll);
        resetBtn = (Button) findViewById(R.id.reset_btn);

        Bundle extras = getIntent().getExtras();
        // Bundle.getBoolean gives false for a missing key, which hides the action bar and the
        // revoke button.
        isCanOperate = extras.getBoolean("isCanOperate");
        isCanReset = extras.getBoolean("isCanReset");
        // Applied here and again after every load.
        bottomLL.setVisibility(isCanOperate ? View.VISIBLE : View.GONE);
        id = extras.getString("id");

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this, fujians);
        FixedGridView fileGV = (FixedGridView) findViewById(R.id.file_gv);
        fileGV.setAdapter(mDownFileAdapter);
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Items are full attachment strings. Images open in PhotoActivity; other files go
                // to downloadAndReadDocumentFromUrl with the name after the last slash.
                String fujianStr = fujians.get(position);
                if (CommonUtils.isImage(fujianStr)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("img", fujianStr);
                    toActivity(bundle, PhotoActivity.class);
                } else {
                    downloadAndReadDocumentFromUrl(fujianStr, fujianStr.substring(fujianStr.lastIndexOf("/") + 1));
                }
            }
        });

        yinzhangs = new ArrayList<>();
        yinzhangAdapter = new YinzhangAdapter(this, yinzhangs);
        ((FixedGridView) findViewById(R.id.yinzhang_gv)).setAdapter(yinzhangAdapter);

        // Created once and reused for every revoke confirmation.
        resetDialog = new TipsDialog(this);
        findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ID == null) return; //详情未加载
                Bundle bundle = new Bundle();
                bundle.putString("id", ID);
                bundle.putString("jieDianSerils", jieDianSerils);
                // Agree and refuse both use 1233, so one check in onActivityResult covers both
                // screens.
                toActivityForResult(1233, bundle, ApprovalAgreeActivity.class);
            }
        });
        findViewById(R.id.refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ID == null) return; //详情未加载
                Bundle bundle = new Bundle();
                bundle.putString("id", ID);
                toActivityForResult(1233, bundle, ApprovalInfoActivity.class);
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // Runs last, after every view and adapter the response fills has been set up.
        getDatas();
    }

    private void getDatas() {
        Type type = new TypeToken<LinkedList<ApprovalDetailsEntity>>() {
        }.getType();
        String url = Constants.SERVER + "ShenPiView";
        OkHttpUtils.get(url).params("Token", token).params("ID", id)
                .execute(new JsonCallback<LinkedList<ApprovalDetailsEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ApprovalDetailsEntity> approvalDetailsEntities,
                                           Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first element is used, so the response must hold at least one
                        // entry.
                        ApprovalDetailsEntity approvalDetailsEntity = approvalDetailsEntities.get(0);
                        // The subclass fields are filled before the shared ones.
                        showDetails(approvalDetailsEntity);
                        shenqingrenTV.setText(approvalDetailsEntity.getTrueName());
                        // Every "T" in the time string becomes a space.
                        shenqingTimeTV.setText(approvalDetailsEntity.getWKTimeStr().replace("T", " "));

                        // Cleared first so a reload does not duplicate attachments.
                        fujians.clear();
                        String fuJian = approvalDetailsEntity.getFilePathUrl();
                        if (!CommonUtils.isEmpty(fuJian)) {
                            // The separator is chosen per string: "||" if present, otherwise
                            // commas. For example, "a.jpg||b.pdf" and "a.jpg,b.pdf" each give two
                            // items. A string containing "||" is never split on commas.
                            for (String fj : fuJian.contains("||") ? fuJian.split("\\|\\|") : fuJian.split(",")) {
                                fujians.add(fj);
                            }
                        }
                        mDownFileAdapter.notifyDataSetChanged();

                        String shenPiYiJian = approvalDetailsEntity.getShenPiYiJian();
                        if (!CommonUtils.isEmpty(shenPiYiJian)) {
                            // Assumes at least five characters and drops the last five. Each
                            // "<br/>" then becomes a line break.
                            String yijian = shenPiYiJian.substring(0, shenPiYiJian.length() - 5);
                            shenpijiluTV.setText(yijian.replace("<br/>", "\n"));
                        }

                        String yinZhangUrl = approvalDetailsEntity.getYinZhangUrl();
                        // Seals are cleared only when the new value is non-empty, so an empty
                        // value keeps the previous list.
                        if (!CommonUtils.isEmpty(yinZhangUrl)) {
                            yinzhangs.clear();
                            // Split only on "||".
                            for (String yz : yinZhangUrl.split("\\|\\|")) {
                                yinzhangs.add(yz);
                            }
                            yinzhangAdapter.notifyDataSetChanged();
                        }

                        // Concatenating with "" turns the numeric ids into strings for the
                        // bundles.
                        jieDianSerils = "" + approvalDetailsEntity.getJieDianID();
                        ID = "" + approvalDetailsEntity.getID();
                        // Reapplied after load, because onActivityResult may have cleared
                        // isCanOperate before this reload.
                        bottomLL.setVisibility(isCanOperate ? View.VISIBLE : View.GONE);
                        resetBtn.setVisibility(isCanReset ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 撤销
     */
    private void reset() {
        // Nothing is sent unless the user confirms. cancel does nothing.
        resetDialog.showTipsDialog("确定要撤销吗？", new OnDialogCallBack() {
            @Override
            public void sure() {
                Type type = new TypeToken<LinkedList<ResultEntity>>() {
                }.getType();
                String url = Constants.SERVER + "FormCheXiao";
                // Sends the ID taken from the loaded record, not the intent's id.
                OkHttpUtils.get(url).params("Token", token).params("ID", ID)
                        .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoadingDialog();
                            }

                            @Override
                            public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities,
                                                   Request request, @Nullable Response response) {
                                dismissLoadingDialog();
                                int code = resultEntities.get(0).getCode();
                                // Success closes the screen without setting a result.
                                if (code == Constants.CODE_100) {
                                    showToast("撤销成功...");
                                    finishActivity();
                                } else if (code == Constants.CODE_200) {
                                    showToast("请登录...");
                                } else if (code == Constants.CODE_300) {
                                    showToast("已被审批,不能撤销!");
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                                dismissLoadingDialog();
                                showErrorSnackbar(getResources().getString(R.string.net_error));
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an approval result, operation is turned off and the record reloads. The bar is
        // also hidden at once, so it stays hidden while the reload runs.
        if (requestCode == 1233 && resultCode == Constants.RESULT_CODE_APPROVAL_INFO) {
            isCanOperate = false;
            getDatas();
            bottomLL.setVisibility(View.GONE);
        }
    }
}
