package com.fd.eo.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 审批的报销单详情
 */
public class BaoxiaoDetailsActivity extends BaseActivity {

    @BindView(R.id.theme_tv)
    TextView themeTV;
    @BindView(R.id.money_tv)
    TextView moneyTV;
    @BindView(R.id.type_tv)
    TextView typeTV;
    @BindView(R.id.reson_tv)
    TextView resonTV;
    @BindView(R.id.shenqingren_tv)
    TextView shenqingrenTV;
    @BindView(R.id.shenqing_time_tv)
    TextView shenqingTimeTV;
    @BindView(R.id.file_gv)
    FixedGridView fileGV;

    @BindView(R.id.bottom_ll)
    LinearLayout bottomLL;
    @BindView(R.id.approval_record_tv)
    TextView shenpijiluTV;

    private ArrayList<String> fujians;
    private DownFileAdapter mDownFileAdapter;

    private List<String> yinzhangs;
    private YinzhangAdapter yinzhangAdapter;
    @BindView(R.id.yinzhang_gv)
    FixedGridView yinzhangGV;

    private String id;
    private boolean isCanOperate;
    private boolean isCanReset;

    private String jieDianSerils;
    private String ID;

    @BindView(R.id.reset_btn)
    Button resetBtn;

    private TipsDialog resetDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baoxiao_details);
        ButterKnife.bind(this);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("费用报销单")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });

        Bundle bundle = this.getIntent().getExtras();
        isCanOperate = bundle.getBoolean("isCanOperate");
        isCanReset = bundle.getBoolean("isCanReset");
        ButterKnife.findById(this, R.id.bottom_ll).setVisibility(isCanOperate ? View.VISIBLE : View.GONE);
        id = this.getIntent().getExtras().getString("id");

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this, fujians);
        fileGV.setAdapter(mDownFileAdapter);
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String fujianStr = fujians.get(i);
                if (CommonUtils.isImage(fujianStr)) {
                    Bundle data = new Bundle();
                    data.putString("img", fujianStr);
                    toActivity(data, PhotoActivity.class);
                } else {
                    String[] file = fujianStr.split("/");
                    int length = file.length;
                    String name = file[length - 1];
                    downloadAndReadDocumentFromUrl(fujianStr, name);
                }
            }
        });

        yinzhangs = new ArrayList<>();
        yinzhangAdapter = new YinzhangAdapter(this, yinzhangs);
        yinzhangGV.setAdapter(yinzhangAdapter);

        resetDialog = new TipsDialog(this);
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
                    public void onResponse(boolean isFromCache,
                                           LinkedList<ApprovalDetailsEntity> ApprovalDetailsEntities,
                                           Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        ApprovalDetailsEntity approvalDetailsEntity = ApprovalDetailsEntities.get(0);
                        themeTV.setText(approvalDetailsEntity.getShenQingThing());
                        moneyTV.setText(approvalDetailsEntity.getEstimatedSum() + "元");
                        typeTV.setText(approvalDetailsEntity.getTypeStr());
                        resonTV.setText(approvalDetailsEntity.getPursueReason());
                        shenqingrenTV.setText(approvalDetailsEntity.getTrueName());
                        shenqingTimeTV.setText(approvalDetailsEntity.getWKTimeStr().replace("T", " "));

                        fujians.clear();
                        String fuJian = approvalDetailsEntity.getFilePathUrl();
                        if (!CommonUtils.isEmpty(fuJian)) {
                            String[] fjs = null;
                            if (fuJian.contains("||")) {
                                fjs = fuJian.split("\\|\\|");
                            } else {
                                fjs = fuJian.split(",");
                            }
                            int length = fjs.length;
                            for (int i=0; i<length; i++) {
                                fujians.add(fjs[i]);
                            }
                        }
                        mDownFileAdapter.notifyDataSetChanged();

                        String shenPiYiJian = approvalDetailsEntity.getShenPiYiJian();
                        if (!CommonUtils.isEmpty(shenPiYiJian)) {
                            String yijian = shenPiYiJian.substring(0, shenPiYiJian.length()-5);
                            shenpijiluTV.setText(yijian.replace("<br/>", "\n"));
                        }

                        String yinZhangUrl = approvalDetailsEntity.getYinZhangUrl();
                        if (!CommonUtils.isEmpty(yinZhangUrl)) {
                            String[] yzs = yinZhangUrl.split("\\|\\|");
                            yinzhangs.clear();
                            for (int i = 0; i < yzs.length; i++) {
                                yinzhangs.add(yzs[i]);
                            }
                            yinzhangAdapter.notifyDataSetChanged();
                        }

                        jieDianSerils = "" + approvalDetailsEntity.getJieDianID();
                        ID = "" + approvalDetailsEntity.getID();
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

    @OnClick(R.id.agree_btn)
    void agree() {
        if (ID == null) return; //详情未加载
        Bundle bundle = new Bundle();
        bundle.putString("id", ID);
        bundle.putString("jieDianSerils", jieDianSerils);
        toActivityForResult(1233, bundle, ApprovalAgreeActivity.class);
    }

    @OnClick(R.id.refuse_btn)
    void refuse() {
        if (ID == null) return; //详情未加载
        Bundle bundle = new Bundle();
        bundle.putString("id", ID);
        toActivityForResult(1233, bundle, ApprovalInfoActivity.class);
    }

    @OnClick(R.id.reset_btn)
    void reset() {
        resetDialog.showTipsDialog("确定要撤销吗？", new OnDialogCallBack() {
            @Override
            public void sure() {
                String url = Constants.SERVER + "FormCheXiao";
                OkHttpUtils.get(url).params("Token", token).params("ID", ID)
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoadingDialog();
                            }

                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                dismissLoadingDialog();
                                Type type = new TypeToken<LinkedList<ResultEntity>>() {
                                }.getType();
                                LinkedList<ResultEntity> resultEntities = new Gson().fromJson(s, type);
                                ResultEntity resultEntity = resultEntities.get(0);
                                int code = resultEntity.getCode();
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
        if (requestCode == 1233 && resultCode == Constants.RESULT_CODE_APPROVAL_INFO) {
            isCanOperate = false;
            getDatas();
            bottomLL.setVisibility(View.GONE);
        }
    }
}
