/*
 * Lets the user fill in an expense application (theme, type, reason, amount), pick an approval
 * department and attach up to three files, then posts it all to the server. initData binds the
 * views, reads the form name and id from the intent extras, and installs the title bar, attachment
 * grid and floating menu handlers. The department picker, the file picker and the image picker are
 * all started with the same REQUEST_CODE, and onActivityResult tells their results apart by result
 * code alone. Uploaded files live in mUploadEntities, which the grid adapter shares. configInfo
 * validates the fields and joins the attachment names before submit sends them.
 */
package com.fd.eo.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.UploadFileAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.FormJieDianEntity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.entity.UploadEntity;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DisplayMetricsUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.FixedGridView;
import com.fd.eo.view.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaoxiaoActivity extends BaseActivity {
    @BindView(R.id.approval_department_tv)
    TextView approvalDepartmentTV;
    @BindView(R.id.type_et)
    EditText typeET;
    @BindView(R.id.money_et)
    EditText moneyET;
    @BindView(R.id.reson_et)
    EditText resonET;
    @BindView(R.id.theme_et)
    EditText themeET;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;
    /**
     * Set only by a department pick in onActivityResult; configInfo refuses to submit while it is
     * null, and its getJieDianSerils value is what submit sends as JieDianSerils.
     */
    private FormJieDianEntity formJieDianEntity;
    private String formId;
    private String formNme;
    /**
     * One request code for all three pickers, so results can only be distinguished by resultCode.
     */
    private final int REQUEST_CODE=2439;
    private TipsDialog mTipsDialog;
    /**
     * Shared by reference with uploadFileAdapter, so each add or remove must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private ArrayList<UploadEntity> mUploadEntities;
    private UploadFileAdapter uploadFileAdapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baoxiao);
        // Must follow setContentView, since binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        formNme = bundle.getString("name");
        // formId is passed to the department picker and later sent as WorkFlowID; formNme is the
        // title and FormName.
        formId = bundle.getString("form_id");
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText(formNme).setRightText("提交").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        }).setRightTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configInfo();
            }
        });

        mTipsDialog = new TipsDialog(this);

        mUploadEntities = new ArrayList<>();

        uploadFileAdapter = new UploadFileAdapter(this, mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);

        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Nothing changes locally here; the entry is removed only after the server
                // confirms the delete in deleteFile.
                mTipsDialog.showTipsDialog("确定删除此附件？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        deleteFile(mUploadEntities.get(position));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this, 20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int position, FloatingActionButton fabItem) {
                // Position 0 opens the file picker and 1 the image picker. Both are blocked once
                // three attachments exist: size() > 2 is first true at size 3, so with 0, 1 or 2
                // files one more is allowed.
                switch (position) {
                    case 0:
                        if (mUploadEntities.size() > 2) {
                            showDefaultSnackbar("最多只能上传3个附件");
                        } else {
                            toActivityForResult(REQUEST_CODE, FilePickerActivity.class);
                        }
                        break;
                    case 1:
                        if (mUploadEntities.size() > 2) {
                            showDefaultSnackbar("最多只能上传3个附件");
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }

                        break;
                }
            }
        });
    }
    /**
     * Sends form_id along; a RESULT_CODE_SELECT_DEPARTMENT reply returns the chosen
     * FormJieDianEntity to onActivityResult.
     */
    @OnClick(R.id.approval_department_ll)void toDepartment(){
        Bundle bundle=new Bundle();
        bundle.putString("form_id",formId);
        toActivityForResult(REQUEST_CODE,bundle,ApprovalDepartmentActivity.class);
    }

    /**
     * Checks theme, type, reason, amount and department in that order after trimming, toasts only
     * the first one CommonUtils.isEmpty rejects, and calls submit only when all pass.
     */
    private void configInfo() {
        final String theme = themeET.getText().toString().trim();
        if (CommonUtils.isEmpty(theme)) {
            showToast("请输入申请主题...");
        } else {
            String type = typeET.getText().toString().trim();//类型
            if (CommonUtils.isEmpty(type)) {
                showToast("请输入申请类型...");
            } else {
                String reson = resonET.getText().toString().trim();
                if (CommonUtils.isEmpty(reson)) {
                    showToast("请输入申请理由...");
                } else {
                    String money = moneyET.getText().toString().trim();
                    if (CommonUtils.isEmpty(money)) {
                        showToast("请输入申请费用...");
                    } else {
                        String approvalDepartment = approvalDepartmentTV.getText().toString().trim();
                        // The entity is checked as well as the label, because the label alone does
                        // not carry the node series that submit needs.
                        if (CommonUtils.isEmpty(approvalDepartment)||formJieDianEntity==null) {
                            showToast("请选择审批部门...");
                        } else {
                            String jieDianSerils = formJieDianEntity.getJieDianSerils();
                            // Each name gets a trailing "||", so files a and b give "a||b||"; with
                            // no attachments the empty string is sent.
                            String FuJianStr="";
                            for (UploadEntity uploadEntity : mUploadEntities) {
                                FuJianStr += uploadEntity.getNowName() + "||";
                            }
                             submit(theme,type,reson,money,jieDianSerils,FuJianStr);
                        }

                    }
                }
            }
        }
    }

    private void submit(String theme,String type,String reson,String money,String jieDianSerils,String fujian) {
        String url =Constants.SERVER + "ShenPi";
        // Every field goes as a form parameter with the inherited token. FormContent and TypeName
        // are fixed at "FeiYong", ShenPiRen is always empty, and formId goes as WorkFlowID.
        OkHttpUtils.post(url).params("Token",token).params("FormContent","FeiYong").params("FormName",formNme).params("FuJianList",fujian).
                params("JieDianSerils",jieDianSerils).params("ShenPiRen","").params("WorkFlowID",formId).params("ShenQingThing",theme).params("TypeStr",type).
                params("PursueReason",reson).params("TypeName","FeiYong").params("EstimatedSum", money).
                execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The loading dialog opened in onBefore is dismissed first in both
                        // onResponse and onError.
                        dismissLoadingDialog();
                        Type type = new TypeToken<LinkedList<ResultEntity>>() {
                        }.getType();
                        // The reply is parsed as a JSON array of ResultEntity, and only the first
                        // element's code is read.
                        LinkedList<ResultEntity> list = new Gson().fromJson(s, type);
                        ResultEntity resultEntity = list.get(0);
                        int code = resultEntity.getCode();
                        // Any code other than the three handled here shows nothing and leaves the
                        // form open.
                        switch (code) {
                            case Constants.CODE_100:
                                showToast("申请成功");
                                // The result code tells the calling screen that an approval was
                                // created before this screen closes.
                                setResult(Constants.RESULT_CODE_CREATE_APPROVAL);
                                finishActivity();
                                break;
                            case Constants.CODE_200:
                                showErrorSnackbar("请先登陆");
                                break;
                            case Constants.CODE_300:
                                showErrorSnackbar("申请失败");
                                break;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any resultCode not matched below is ignored.
        if(requestCode==REQUEST_CODE){
            if(resultCode==Constants.RESULT_CODE_SELECT_DEPARTMENT){
                formJieDianEntity = (FormJieDianEntity) data.getSerializableExtra("formJieDianEntity");
                approvalDepartmentTV.setText(formJieDianEntity.getJieDianName());
            }else if(resultCode == 1004){
               // Only the first returned image is uploaded, even when more were selected.
               ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                final File file = new File(images.get(0).path);
                // The upload starts only when the user confirms; cancelling just shows a snackbar.
                mTipsDialog.showTipsDialog("确定上传此附件？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        upload(file);
                    }

                    @Override
                    public void cancel() {
                        showDefaultSnackbar("取消上传附件");
                    }
                });
            }else if(resultCode==Constants.RESULT_CODE_SELECT_DIRECT) {
                String fileStr = data.getStringExtra("filePath");
                // Paths that isCanUpload rejects are refused before any confirmation dialog
                // appears.
                if (!isCanUpload(fileStr)) {
                    showErrorSnackbar("暂不支持上传此类型文件!");
                } else {
                    final File file = new File(fileStr);
                    mTipsDialog.showTipsDialog("确定上传此文件？", new OnDialogCallBack() {
                        @Override
                        public void sure() {
                            upload(file);
                        }
                        @Override
                        public void cancel() {
                            showDefaultSnackbar("取消上传附件");
                        }
                    });
                }
            }
        }
    }
    /**
     * Posts the file with the token. On code 100 the returned entity is appended, and its
     * getNowName later identifies the file to submit and deleteFile.
     */
    private void upload(File file) {
        String url = Constants.SERVER + "UploadFiles";
        OkHttpUtils.post(url).params("Token", token).params("File", file).

                execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        Type type = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        LinkedList<UploadEntity> list = new Gson().fromJson(s, type);
                        UploadEntity entity = list.get(0);
                        int code = entity.getCode();
                        // Code 200 asks for a login, as in submit; every other code except 100
                        // counts as a failed upload and leaves the list unchanged.
                        if (code == Constants.CODE_200) {
                            showErrorSnackbar("请登录");
                        } else if (code != Constants.CODE_100) {
                            showErrorSnackbar("上传失败");
                        } else {
                            mUploadEntities.add(entity);
                            uploadFileAdapter.notifyDataSetChanged();
                            showDefaultSnackbar("附件上传成功");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar("上传失败");
                    }
                });
    }
    private void deleteFile(final UploadEntity uploadEntity) {
        String url = Constants.SERVER + "UploadFilesDelete";
        // The request is tagged with this activity, so it can be cancelled through OkHttpUtils by
        // that tag; the server finds the file by its NowName.
        OkHttpUtils.post(url).tag(this).params("Token", token).params("NowName", uploadEntity.getNowName()).
                execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        Type type = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        LinkedList<UploadEntity> list = new Gson().fromJson(s, type);
                        UploadEntity entity = list.get(0);
                        int code = entity.getCode();
                        if (code == Constants.CODE_200) {
                            showErrorSnackbar("请登录");
                        } else if (code != Constants.CODE_100) {
                            showErrorSnackbar("删除失败");
                        } else {
                            // Removes the entity object that was passed in rather than an index,
                            // and only after the server returns code 100.
                            mUploadEntities.remove(uploadEntity);
                            uploadFileAdapter.notifyDataSetChanged();
                            showDefaultSnackbar("附件删除成功");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar("删除失败");
                    }
                });
    }

}
