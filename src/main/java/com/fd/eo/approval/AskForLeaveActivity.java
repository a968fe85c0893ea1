/*
 * Screen for filling in and submitting a leave request. initData binds the views, reads the form
 * name and id, and builds the title bar, whose right button runs configInfo. It also sets up the
 * attachment grid, the floating menu and four pickers; each date picker saves a date prefix and
 * then opens its time picker, which writes the full text. Department, leave type and attachment
 * choices return through onActivityResult under a single request code and are told apart by result
 * code. upload and deleteFile keep mUploadEntities matched to the server, and configInfo checks
 * every field before submit posts the form.
 */
package com.fd.eo.approval;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.UploadFileAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.FormJieDianEntity;
import com.fd.eo.entity.LeaveTypeEntity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.entity.UploadEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DateUtils;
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

/**
 * 请假
 */

public class AskForLeaveActivity extends BaseActivity {

    /**
     * Date part such as "y-3-5 ", set by the date pickers and prefixed to the time picked next.
     * configInfo and submit read the text views instead, and their parameters and locals of the
     * same names hide these fields.
     */
    private String startTime, endTime;

    @BindView(R.id.approval_department_tv)
    TextView approvalDepartmentTV;

    @BindView(R.id.reson_et)
    EditText resonET;

    @BindView(R.id.leave_type_tv)
    TextView leaveTypeTV;

    @BindView(R.id.leave_start_time_tv)
    TextView startTimeTV;

    @BindView(R.id.leave_end_time_tv)
    TextView endTimeTV;

    @BindView(R.id.leave_count_tv)
    EditText countET;

    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;

    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;

    /**
     * A single dialog is reused for the delete and upload confirmations.
     */
    private TipsDialog mTipsDialog;


    private UploadFileAdapter uploadFileAdapter;

    /**
     * Set only by the department result. configInfo refuses to submit while it is null, even if
     * the department text view is not empty.
     */
    private FormJieDianEntity formJieDianEntity;

    private TimePickerDialog startTimePickerDialog, endTimePickerDialog;//时间选择器

    private DatePickerDialog startDatePicker, stopDatePicker;//开始时间和结束时间

    /**
     * Shared request code for every screen launched here (image picker, file picker, department
     * and leave type). onActivityResult tells them apart by resultCode.
     */
    private final int REQUEST_CODE = 18004;

    /**
     * Set by the leave type result. submit sends its type name, while the screen shows its type
     * string.
     */
    private LeaveTypeEntity leaveTypeEntity;


    /**
     * Attachments as returned by the server. The grid adapter displays this same list, so every
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<UploadEntity> mUploadEntities;//附件

    private String formNme;
    private String formId;

    /**
     * Runs all setup in order. The pickers are created here and shown later from the click
     * handlers, so those handlers must not run before this method finishes.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ask_for_leave);
        ButterKnife.bind(this);
        // The launching intent must carry extras. "name" becomes the title and is sent as
        // FormName; "form_id" is sent as WorkFlowID and passed to the department screen.
        Bundle bundle = getIntent().getExtras();
        formNme = bundle.getString("name");
        formId = bundle.getString("form_id");
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText(formNme).setRightText("提交").
                setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }).setRightTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //配置信息
                configInfo();
            }
        });
        mTipsDialog = new TipsDialog(this);
        mUploadEntities = new ArrayList<>();
        // The adapter is given the list itself, so upload and deleteFile change what it shows by
        // editing mUploadEntities.
        uploadFileAdapter = new UploadFileAdapter(this, mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);
        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped position is captured now, and the entity at that position is looked
                // up only when the user confirms the deletion.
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
        // Converting 20dp to pixels keeps the gap between menu items the same physical size on
        // screens of any density.
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this, 20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int position, FloatingActionButton item) {
                //1 照片  0：文件
                if (position == 1) {
                    // A size above 2 means three attachments are already present. With 2 in the
                    // list the picker still opens, which allows a third; with 3 it shows the limit
                    // message.
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                    } else {
                        //照片
                        Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                        // The picked image comes back to onActivityResult, which handles it under
                        // result code 1004 and reads "extra_result_items".
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else if (position == 0) {
                    //文件
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                    } else {
                        // The chosen file comes back to onActivityResult under
                        // RESULT_CODE_SELECT_DIRECT with its path in "filePath".
                        toActivityForResult(REQUEST_CODE, FilePickerActivity.class);
                    }
                }
            }
        });
        //时间选择器
        startDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months are zero-based, hence month + 1. For example, month index 2 and
            // day 5 in year y give startTime "y-3-5 ", with no zero padding. Opening the time
            // picker next means the text view is written only after both parts are chosen.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                //开始时间
                startTime = year + "-" + (month + 1) + "-" + day + " ";
                startTimePickerDialog.show();
            }
        }
                , Integer.parseInt(DateUtils.getCurrentDate().split("/")[0])
                , (Integer.parseInt(DateUtils.getCurrentDate().split("/")[1]) - 1)
                , Integer.parseInt(DateUtils.getCurrentDate().split("/")[2])
        );

        // Both date pickers start on today's date. DateUtils.getCurrentDate is split on "/" into
        // year, month and day, and one is subtracted from the month to match the picker's
        // zero-based months.
        stopDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                //结束时间
                endTime = year + "-" + (month + 1) + "-" + day + " ";
                endTimePickerDialog.show();
            }
        }
                , Integer.parseInt(DateUtils.getCurrentDate().split("/")[0])
                , (Integer.parseInt(DateUtils.getCurrentDate().split("/")[1]) - 1)//月份减一
                , Integer.parseInt(DateUtils.getCurrentDate().split("/")[2])
        );
        // Takes the part after the space in the current date-time and splits it on ":" to get the
        // starting hour and minute for both time pickers.
        String curTime = DateUtils.getCurrentDateTime().split(" ")[1];

        // The last constructor argument, true, puts both time pickers in 24-hour mode.
        startTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Hour 9 and minute 5 give "9:5:00", so with the prefix the text view shows "y-3-5
                // 9:5:00".
                String time = hour + ":" + minute + ":" + "00";
                startTimeTV.setText(startTime + time);
            }
        }, Integer.parseInt(curTime.split(":")[0])
                , Integer.parseInt(curTime.split(":")[1])
                ,true
        );

        endTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String time = hour + ":" + minute + ":" + "00";
                endTimeTV.setText(endTime + time);
            }
        }, Integer.parseInt(curTime.split(":")[0])
                , Integer.parseInt(curTime.split(":")[1])
                ,true
        );
    }


    /**
     * 配置信息
     */
    private void configInfo() {
        // Fields are checked in a fixed order, and only the first empty one is reported. submit
        // runs only after every check passes.
        String reson = resonET.getText().toString().trim();
        if (CommonUtils.isEmpty(reson)) {
            showToast("请假理由不能为空");
        } else {
            String type = leaveTypeTV.getText().toString().trim();
            if (CommonUtils.isEmpty(type)) {
                showToast("请选择请假类型");
            } else {
                String startTime = startTimeTV.getText().toString().trim();
                if (CommonUtils.isEmpty(startTime)) {
                    showToast("请先选择开始时间");
                } else {
                    String endTime = endTimeTV.getText().toString().trim();
                    if (CommonUtils.isEmpty(endTime)) {
                        showToast("请先选择结束时间");
                    } else {
                        String count = countET.getText().toString().trim();
                        if (CommonUtils.isEmpty(count)) {
                            showToast("请假天数不能为空");
                        } else {
                            String approvalDepartment = approvalDepartmentTV.getText().toString().trim();
                            // A non-empty department label is not enough: formJieDianEntity must
                            // have been set by the department screen, because its JieDianSerils
                            // value is sent.
                            if (CommonUtils.isEmpty(approvalDepartment) || formJieDianEntity == null) {
                                showToast("审批部门不能为空");
                            } else {
                                //提交
                                String jieDianSerils = formJieDianEntity.getJieDianSerils();
                                // A "||" is added after each attachment name, so names a and b
                                // give "a||b||", and an empty list sends "".
                                String FuJianStr = "";
                                for (UploadEntity uploadEntity : mUploadEntities) {
                                    FuJianStr += uploadEntity.getNowName() + "||";
                                }
                                // The start and end times sent are the full texts of the two time
                                // views, not the date-only fields.
                                submit(reson, startTime, endTime, count, jieDianSerils, FuJianStr);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交
     */
    private void submit(String reson, String startTime, String endTime, String count, String jieDianSerils, String FuJianStr) {
        // JsonCallback parses the reply into a LinkedList of ResultEntity using this type, and
        // only the first element's code is examined.
        Type resultType = new TypeToken<LinkedList<ResultEntity>>() {
        }.getType();
        String url = Constants.SERVER + "ShenPi";
        // FormContent is always "QingJia" and ShenPiRen is always empty. The remaining values come
        // from the form, the intent extras and the chosen department and leave type.
        OkHttpUtils.post(url)
                .params("Token", token)
                .params("FormContent", "QingJia")
                .params("FormName", formNme)
                .params("FuJianList", FuJianStr)
                .params("JieDianSerils", jieDianSerils)
                .params("ShenPiRen", "")
                .params("WorkFlowID", formId)
                .params("BackInfo", reson)
                .params("DayCount", count)
                .params("StartTime", startTime)
                .params("EndTime", endTime)
                .params("TypeName", leaveTypeEntity.getTypeName())
                .execute(new JsonCallback<LinkedList<ResultEntity>>(resultType) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The loading dialog is shown before the request and dismissed in both
                        // onResponse and onError, so every completed call clears it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> ResultEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        int code = ResultEntities.get(0).getCode();
                        // Codes other than these three show nothing, and the screen stays open.
                        switch (code) {
                            case Constants.CODE_100:
                                showToast("申请成功");
                                // RESULT_CODE_CREATE_APPROVAL tells the calling screen that an
                                // approval was created before this one closes.
                                setResult(Constants.RESULT_CODE_CREATE_APPROVAL);
                                finishActivity();
                                break;
                            case Constants.CODE_200:
                                //请登录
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


    /**
     * 跳转到部门选择
     */
    @OnClick(R.id.approval_department_ll)
    void toDepartment() {
        Bundle bundle = new Bundle();
        bundle.putString("form_id", formId);
        // The department screen receives the form id. Its choice returns with
        // RESULT_CODE_SELECT_DEPARTMENT.
        toActivityForResult(REQUEST_CODE, bundle, ApprovalDepartmentActivity.class);
    }

    /**
     * 请假类型管理
     */
    @OnClick(R.id.leave_type_ll)
    void toType() {
        // The chosen leave type returns with RESULT_CODE_LEAVE_TYPE_SELECT.
        toActivityForResult(REQUEST_CODE, LeaveTypeActivity.class);
    }

    /**
     * 开始时间
     */
    @OnClick(R.id.leave_start_time_ll)
    void startTime() {
        // Only the date is picked here; the date listener then opens the start time picker.
        startDatePicker.show();
    }

    /**
     * 结束时间
     */
    @OnClick(R.id.leave_end_time_ll)
    void endTime() {
        // Follows the same two-step path as the start time, writing to endTime and endTimeTV.
        stopDatePicker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launched screen uses REQUEST_CODE, so the branches below are chosen by resultCode.
        // Any other result code leaves the form unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Constants.RESULT_CODE_SELECT_DEPARTMENT) {
                //审批部门
                this.formJieDianEntity = (FormJieDianEntity) data.getSerializableExtra("formJieDianEntity");
                approvalDepartmentTV.setText(formJieDianEntity.getJieDianName());
            } else if (resultCode == Constants.RESULT_CODE_LEAVE_TYPE_SELECT) {
                leaveTypeEntity = (LeaveTypeEntity) data.getSerializableExtra("leaveTypeEntity");
                leaveTypeTV.setText(leaveTypeEntity.getTypeStr());
            }else if (resultCode == 1004) {
                ArrayList<ImageItem> mImageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first image in the returned list is used; it is uploaded only if the
                // user confirms.
                final File file = new File(mImageItems.get(0).path);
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
            } else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT) {
                String fileStr = data.getStringExtra("filePath");
                // A path rejected by isCanUpload gets an error message and no confirmation dialog.
                if (!isCanUpload(fileStr)) {
                    showErrorSnackbar("暂不支持上传此类型文件!");
                } else {
                    //上传文件
                    final File file = new File(fileStr);
                    // Cancelling either confirmation leaves mUploadEntities unchanged.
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
     * 上传附件
     */
    private void upload(File file) {
        // Posts the token and the file, then reads the reply as a plain string that Gson turns
        // into a list of UploadEntity.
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
                        Type type = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        LinkedList<UploadEntity> results = new Gson().fromJson(s, type);
                        // The first entity holds both the status code and, on success, the
                        // attachment record. Its NowName is later sent by configInfo and
                        // deleteFile.
                        UploadEntity entity = results.get(0);
                        int code = entity.getCode();
                        // CODE_200 means the user must log in, any other code except CODE_100
                        // counts as failure, and only CODE_100 adds the attachment.
                        if (code == Constants.CODE_200) {
                            //请登录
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
                        // A network failure leaves the list unchanged and only shows a message.
                        showErrorSnackbar("上传失败");
                    }
                });
    }

    /**
     * 删除附件
     */
    private void deleteFile(final UploadEntity uploadEntity) {
        String url = Constants.SERVER + "UploadFilesDelete";
        // tag(this) labels the request with this activity, and connTimeOut sets a 60000 ms (60 s)
        // connection timeout. The server identifies the file by its NowName.
        OkHttpUtils.post(url)
                .tag(this)
                .connTimeOut(60000)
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
                        Type type = new TypeToken<LinkedList<UploadEntity>>() {
                        }.getType();
                        LinkedList<UploadEntity> results = new Gson().fromJson(s, type);
                        // The reply is decoded the same way as in upload, and the first entity's
                        // code decides the outcome.
                        UploadEntity entity = results.get(0);
                        int code = entity.getCode();
                        if (code == Constants.CODE_200) {
                            //请登录
                            showErrorSnackbar("请登录");
                        } else if (code != Constants.CODE_100) {
                            showErrorSnackbar("删除失败");
                        } else {
                            // On success, the entity that was passed in is removed from the shared
                            // list, and the grid is refreshed.
                            mUploadEntities.remove(uploadEntity);
                            uploadFileAdapter.notifyDataSetChanged();
                            showDefaultSnackbar("附件删除成功");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On failure the attachment stays in the list and in the grid.
                        showErrorSnackbar("删除失败");
                    }
                });
    }
}
