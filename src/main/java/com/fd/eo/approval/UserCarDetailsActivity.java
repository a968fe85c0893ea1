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
 * 用车 申请单
 */
public class UserCarDetailsActivity extends BaseActivity {
    /**申请事由*/
    @BindView(R.id.reson_tv)
    TextView resonTV;
    /**目的地*/
    @BindView(R.id.target_location_tv)
    TextView locationTV;
    /**里程数*/
    @BindView(R.id.lichengshu_tv)
    TextView lichengshuTV;
    /**车牌号*/
    @BindView(R.id.car_number_tv)
    TextView carNumberTV;
    /**同行人员*/
    @BindView(R.id.members_tv)
    TextView membersTV;
    /**备注*/
    @BindView(R.id.mark_tv)
    TextView markTV;
    /**申请人*/
    @BindView(R.id.shenqingren_tv)
    TextView shenqingrenTV;
    /**申请时间*/
    @BindView(R.id.shenqing_time_tv)
    TextView shenqingTimeTV;
    /**附件列表*/
    @BindView(R.id.file_gv)
    FixedGridView fileGV;
    /**底部控件*/
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLL;
    /**审批记录*/
    @BindView(R.id.approval_record_tv)
    TextView shenpijiluTV;
    /**撤销按钮*/
    @BindView(R.id.reset_btn)
    Button resetBtn;
    /**印章列表*/
    @BindView(R.id.yinzhang_gv)
    FixedGridView yinzhangGV;
    /**节点id*/
    private String jieDianSerils;
    /**申请单id*/
    private String id;
    private String ID;
    private boolean isCanOperate, isCanReset;
    /**附件地址列表*/
    private ArrayList<String> fujians;
    /**附件列表 适配器*/
    private DownFileAdapter mDownFileAdapter;
    /**印章adapter*/
    private YinzhangAdapter yinzhangAdapter;
    /**印章列表*/
    private List<String> yinzhangs;
    private TipsDialog resetDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_car_details);
        ButterKnife.bind(this);
        new TitleBuilder(this).setBackImageVisible(true)
                .setMiddleTitleText("用车申请单")
                .setLeftTextOrImageListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        });
        Bundle extras = getIntent().getExtras();
        isCanOperate = extras.getBoolean("isCanOperate");
        isCanReset = extras.getBoolean("isCanReset");
        ButterKnife.findById(this,R.id.bottom_ll).setVisibility(isCanOperate ? View.VISIBLE : View.GONE);
        id = getIntent().getExtras().getString("id");

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this,fujians);
        fileGV.setAdapter(mDownFileAdapter);
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fujianStr = fujians.get(position);
                if(CommonUtils.isImage(fujianStr)){
                    Bundle bundle = new Bundle();
                    bundle.putString("img",fujianStr);
                    toActivity(bundle,PhotoActivity.class);
                }else{
                    String[] split = fujianStr.split("/");
                    int length = split.length;
                    String name = split[length - 1];


                    downloadAndReadDocumentFromUrl(fujianStr, name);
                }
            }
        });

        yinzhangs= new ArrayList<>();
        yinzhangAdapter = new YinzhangAdapter(this,yinzhangs);
        yinzhangGV.setAdapter(yinzhangAdapter);
        resetDialog = new TipsDialog(this);

        getDatas();
    }

    /**网络请求  并为 界面赋值*/
    private void getDatas() {
        Type type = new TypeToken<LinkedList<ApprovalDetailsEntity>>() {
        }.getType();
        String url = Constants.SERVER + "ShenPiView";
        OkHttpUtils.get(url).params("Token",token)
                .params("ID",id)
                .execute(new JsonCallback<LinkedList<ApprovalDetailsEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ApprovalDetailsEntity> approvalDetailsEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        ApprovalDetailsEntity approvalDetailsEntity = approvalDetailsEntities.get(0);
                        //申请事由
                        resonTV.setText(approvalDetailsEntity.getShengQingShiYou());
                        //目的地
                        locationTV.setText(approvalDetailsEntity.getMuDiDi());
                        //里程数
                        lichengshuTV.setText(approvalDetailsEntity.getLiCheng());
                        //车牌号name
                        carNumberTV.setText(approvalDetailsEntity.getCarName());
                        //同行人员
                        membersTV.setText(approvalDetailsEntity.getTongXingRen());
                        //备注
                        markTV.setText(approvalDetailsEntity.getBackInfo());
                        //申请人
                        shenqingrenTV.setText(approvalDetailsEntity.getTrueName());
                        //申请时间
                        shenqingTimeTV.setText(approvalDetailsEntity.getWKTimeStr().replace("T"," "));
                        //附件列表
                        fujians.clear();
                        String fuJian = approvalDetailsEntity.getFilePathUrl();
                        if(!CommonUtils.isEmpty(fuJian)){
                            String[] fujianStrs ;
                            if(fuJian.contains("||")){
                                fujianStrs = fuJian.split("\\|\\|");
                            }else{
                                fujianStrs= fuJian.split(",");
                            }

                            int length = fujianStrs.length;
                            for (int i = 0; i < length; i++) {
                                fujians.add(fujianStrs[i]);
                            }
                        }
                        mDownFileAdapter.notifyDataSetChanged();
                        //审批意见
                        String shenPiYiJian = approvalDetailsEntity.getShenPiYiJian();
                        if(!CommonUtils.isEmpty(shenPiYiJian)){
                            String yijian = shenPiYiJian.substring(0, shenPiYiJian.length() - 5);
                            shenpijiluTV.setText(yijian.replace("<br/>","\n"));
                        }
                        //印章

                        String yinZhangUrl = approvalDetailsEntity.getYinZhangUrl();
                        if(!CommonUtils.isEmpty(yinZhangUrl)){
                            String[] yzs = yinZhangUrl.split("\\|\\|");
                            yinzhangs.clear();
                            for (int i = 0; i < yzs.length; i++) {
                                yinzhangs.add(yzs[i]);
                            }
                            yinzhangAdapter.notifyDataSetChanged();
                        }



                        jieDianSerils ="" + approvalDetailsEntity.getJieDianID();
                        //ID 审批单id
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


    /**同意*/
    @OnClick(R.id.agree_btn)
    void agree(){
        if (ID == null) return; //详情未加载
        Bundle bundle = new Bundle();
        bundle.putString("id",ID);
        bundle.putString("jieDianSerils",jieDianSerils);
        toActivityForResult(1233,bundle,ApprovalAgreeActivity.class);
    }

    /**拒绝*/
    @OnClick(R.id.refuse_btn)
    void refuse(){
        if (ID == null) return; //详情未加载
        Bundle bundle = new Bundle();
        bundle.putString("id",ID);
        toActivityForResult(1233,bundle, ApprovalInfoActivity.class);
    }
        /**撤销*/
    @OnClick(R.id.reset_btn)
    void reset(){
        resetDialog.showTipsDialog("确定要撤销吗？", new OnDialogCallBack() {
            @Override
            public void sure() {
                String url = Constants.SERVER + "FormCheXiao";
                OkHttpUtils.get(url).params("Token",token)
                        .params("ID",ID)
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
                                LinkedList<ResultEntity> result = new Gson().fromJson(s, type);
                                int code = result.get(0).getCode();
                                if(code==Constants.CODE_100){
                                    showToast("撤销成功...");
                                    finishActivity();
                                }else if(code == Constants.CODE_200){
                                    showToast("请登录...");
                                }else if(code==Constants.CODE_300){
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
        if(requestCode==1233 && resultCode==Constants.RESULT_CODE_APPROVAL_INFO){
            isCanOperate=false;
            getDatas();
            bottomLL.setVisibility(View.GONE);
        }
    }
}
