/*
 * Collects a vehicle-use approval request, lets the user attach files, and posts the form to the
 * server. initData binds the views, reads the form name and id from the launching intent, and
 * wires the title bar's submit text to configInfo, which checks every field before submit sends
 * them. Picking an approval department, an image or a file each starts a child activity with the
 * same request code, and onActivityResult tells them apart by result code. Server-confirmed
 * attachments collect in mUploadEntities, which backs the grid adapter. upload adds to that list
 * and deleteFile removes from it only after the server reports success.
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UseCarActivity extends BaseActivity {

    @BindView(R.id.reson_et)
    EditText resonET;
    @BindView(R.id.target_location_et)
    EditText targetLocation;
    @BindView(R.id.lichengshu_et)
    EditText lichengshuET;
    @BindView(R.id.car_number_et)
    EditText carNumberET;
    @BindView(R.id.members_et)
    EditText membersET;
    @BindView(R.id.mark_et)
    EditText markET;
    @BindView(R.id.approval_department_tv)
    TextView approvalDepartmentTV;
    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;
    /**
     * One confirmation dialog is reused for the delete and upload prompts, and each call passes
     * its own callback.
     */
    private TipsDialog mTipsDialog;

    /**
     * Only a department-picker result sets this. configInfo refuses to submit while it is null,
     * and its node series is sent as JieDianSerils.
     */
    private FormJieDianEntity formJieDianEntity;
    /**
     * Taken from the intent extra "name", shown as the title and sent as FormName.
     */
    private String formNme;
    /**
     * Taken from the intent extra "form_id", sent as WorkFlowID and passed on to the department
     * picker.
     */
    private String formId;

    /**
     * Holds attachments in upload order, and the adapter renders this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<UploadEntity> mUploadEntities;
    /**
     * Shared by all three child activities started here; onActivityResult separates their results
     * by resultCode, not by request code.
     */
    private final int REQUEST_CODE = 35207;
    private UploadFileAdapter uploadFileAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_car);
        ButterKnife.bind(this);
        // Assumes the launching intent carries extras; getExtras returns null when there are none,
        // and the next line would then throw.
        Bundle extras = getIntent().getExtras();
        formNme = extras.getString("name");
        formId = extras.getString("form_id");
        mTipsDialog = new TipsDialog(this);
        // The back control closes the screen, and the right-hand submit text runs validation
        // through configInfo.
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText(formNme).setRightText("提交").
                setLeftTextOrImageListener(new View.OnClickListener() {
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
        mUploadEntities = new ArrayList<>();
        uploadFileAdapter = new UploadFileAdapter(this, mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);
        // Tapping any grid item offers to delete that attachment. position is looked up in the
        // list again only when the user confirms.
        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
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
        // The item gap is converted from 20 dp to pixels for the device's density.
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this, 20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int index, FloatingActionButton item) {
                // Index 1 opens the image grid and index 0 the file picker. Both refuse once three
                // attachments are held: with three, size() > 2 is true and the snackbar shows;
                // with two, the picker opens and a third may be added.
                if (index == 1) {
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (index == 0) {
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                        return;
                    }
                    toActivityForResult(REQUEST_CODE, FilePickerActivity.class);
                }
            }
        });

    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast naming it,
     * so at most one message shows per tap. All six text fields and a chosen department are
     * required; only then is submit called.
     */
    private void configInfo() {
        String reson = resonET.getText().toString().trim();
        if (CommonUtils.isEmpty(reson)) {
            showToast("用车原因不能为空...");
            return;
        }
        String target = targetLocation.getText().toString().trim();
        if (CommonUtils.isEmpty(target)) {
            showToast("请输入目的地点...");
            return;
        }
        String lichengshu = lichengshuET.getText().toString().trim();
        if (CommonUtils.isEmpty(lichengshu)) {
            showToast("请输入里程数...");
            return;
        }
        String carNumber = carNumberET.getText().toString().trim();
        if (CommonUtils.isEmpty(carNumber)) {
            showToast("请输入车牌号码...");
            return;
        }
        String members = membersET.getText().toString().trim();
        if (CommonUtils.isEmpty(members)) {
            showToast("请输入同行人员...");
            return;
        }
        String mark = markET.getText().toString().trim();
        if (CommonUtils.isEmpty(mark)) {
            showToast("请输入备注...");
            return;
        }

        String approvalDepartment = approvalDepartmentTV.getText().toString().trim();

        // Visible text alone is not enough, because formJieDianEntity must also have come back
        // from the department picker.
        if (CommonUtils.isEmpty(approvalDepartment) || formJieDianEntity == null) {
            showToast("审批部门不能为空");
            return;
        }
        String jieDianSerils = formJieDianEntity.getJieDianSerils();
        // Puts a separator after each stored server name, so names a and b give "a||b||". With no
        // attachments the string stays empty.
        String FuJianStr = "";
        for (UploadEntity entity : mUploadEntities
                ) {
            FuJianStr += entity.getNowName() + "||";
        }


        submit(reson, target, lichengshu, carNumber, members, mark, jieDianSerils, FuJianStr);

    }

    /**
     * Posts the form with the fixed FormContent "CarShiYong" and an empty ShenPiRen. The loading
     * dialog opens in onBefore and is dismissed in both onResponse and onError.
     */
    private void submit(String reson, String target, String lichengshu, String carNumber, String members, String mark, String jieDianSerils, String fuJianStr) {
        String url = Constants.SERVER + "ShenPi";
        OkHttpUtils.post(url)
                .params("Token", token)
                .params("FormContent", "CarShiYong")
                .params("FormName", formNme)
                .params("FuJianList", fuJianStr)
                .params("JieDianSerils", jieDianSerils)
                .params("ShenPiRen", "")
                .params("WorkFlowID", formId)
                .params("CarName", carNumber)
                .params("MuDiDi", target)
                .params("LiCheng", lichengshu)
                .params("TongXingRen", members)
                .params("ShengQingShiYou", reson)
                .params("BackInfo", mark)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // The reply is parsed as a JSON array, and only the code of its first
                        // element is read.
                        Type types = new TypeToken<LinkedList<ResultEntity>>() {
                        }.getType();
                        ResultEntity entity = new Gson().<LinkedList<ResultEntity>>fromJson(s, types).get(0);
                        // CODE_100 is success: the result code tells the caller a new approval was
                        // created, and the screen closes. CODE_200 is shown as a login prompt and
                        // CODE_300 as a failed application. Any other code leaves the screen open
                        // without a message.
                        switch (entity.getCode()) {
                            case Constants.CODE_200:
                                showErrorSnackbar("请先登陆");
                                break;
                            case Constants.CODE_300:
                                showErrorSnackbar("申请失败");
                                break;

                            case Constants.CODE_100:
                                showToast("申请成功");
                                setResult(Constants.RESULT_CODE_CREATE_APPROVAL);
                                finishActivity();
                                break;
                            default:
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

    @OnClick(R.id.approval_department_ll)
    void toDepartment() {
        Bundle bundle = new Bundle();
        bundle.putString("form_id", formId);
        toActivityForResult(REQUEST_CODE, bundle, ApprovalDepartmentActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes are ignored. Within this code, resultCode picks the
        // source: the department picker, the 1004 branch from the image grid, or the file picker.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Constants.RESULT_CODE_SELECT_DEPARTMENT) {
                // data is assumed non-null whenever one of these result codes arrives.
                formJieDianEntity = (FormJieDianEntity) data.getSerializableExtra("formJieDianEntity");
                approvalDepartmentTV.setText(formJieDianEntity.getJieDianName());
            } else if (resultCode == 1004) {//添加了图片--上传图片
                // Only the first selected image is used, and any others in the list are ignored.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                final File file = new File(images.get(0).path);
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
            } else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT) {//上传文件
                String fileStr = data.getStringExtra("filePath");
                // A file that isCanUpload rejects never reaches the confirmation dialog.
                if (!isCanUpload(fileStr)) {
                    showErrorSnackbar("暂不支持上传此类型文件!");
                    return;
                }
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

    /**
     * 上传文件
     */
    private void upload(File file) {
        // Sends a single file under the part name File. On CODE_100 the returned entity, which
        // carries the server's stored name, joins mUploadEntities and the grid refreshes. CODE_200
        // is shown as a login prompt and any other code as a failure.
        String url = Constants.SERVER + "UploadFiles";
        OkHttpUtils.post(url)
                .params("Token", token)
                .params("File", file)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        Type types = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        // As in submit, the first array element carries both the status code and
                        // the new attachment's details.
                        UploadEntity entity = new Gson().<LinkedList<UploadEntity>>fromJson(s, types).get(0);
                        if (entity.getCode() == Constants.CODE_200) {
                            showErrorSnackbar("请登录");
                        } else if (entity.getCode() != Constants.CODE_100) {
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
                        // On a network error the list is left unchanged, so the user can simply
                        // pick the file again.
                        showErrorSnackbar("上传失败");
                    }
                });

    }

    private void deleteFile(final UploadEntity uploadEntity) {
        // Deletes by the attachment's stored name, which is the same value configInfo joins into
        // FuJianList. The request is tagged with this activity.
        String url = Constants.SERVER + "UploadFilesDelete";
        OkHttpUtils.post(url).tag(this)
                .params("Token", token)
                .params("NowName", uploadEntity.getNowName())
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        Type types = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        UploadEntity entity = new Gson().<LinkedList<UploadEntity>>fromJson(s, types).get(0);
                        if (entity.getCode() == Constants.CODE_200) {
                            showErrorSnackbar("请登录");
                        } else if (entity.getCode() != Constants.CODE_100) {
                            showErrorSnackbar("删除失败");
                        } else {
                            // remove(Object) matches by equals rather than by index, so the entity
                            // passed in is removed even if the list changed while the request was
                            // in flight.
                            mUploadEntities.remove(uploadEntity);
                            uploadFileAdapter.notifyDataSetChanged();
                            showDefaultSnackbar("附件删除成功");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On failure the attachment stays both in the list and in the grid.
                        showErrorSnackbar("删除失败");
                    }
                });
    }

}
