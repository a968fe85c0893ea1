/*
 * Lets the user fill in a meeting request form, attach files uploaded to the server, and submit
 * the request. initData binds the views, reads the form name and id from the launch extras, and
 * prepares the date and time dialogs and the attachment grid. The attendee, host and department
 * choices come back through onActivityResult; every screen is launched with the same REQUEST_CODE
 * and is told apart by its result code. Picked files go through upload into mUploadEntities, and
 * deleteFile removes them. The title bar's right-hand button runs configInfo, which checks each
 * field in turn and only then calls submit.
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
import com.fd.eo.email.MembersActivity;
import com.fd.eo.entity.FormJieDianEntity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.entity.UploadEntity;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MeetingActivity extends BaseActivity {
    private String formNme;
    private String formId;
    /**
     * Set only by the department result in onActivityResult; configInfo refuses to submit while it
     * is null, even if the department text is filled.
     */
    private FormJieDianEntity formJieDianEntity;
    private TipsDialog mTipsDialog;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;

    //上传文件
    private ArrayList<UploadEntity> mUploadEntities;
    /**
     * Backed by mUploadEntities, so the grid shows exactly the list's entries after each
     * notifyDataSetChanged.
     */
    private UploadFileAdapter uploadFileAdapter;

    @BindView(R.id.contacts_tv)
    TextView contactTV;
    @BindView(R.id.start_time_tv)
    TextView startTimeTV;
    @BindView(R.id.end_time_tv)
    TextView endTimeTV;
    @BindView(R.id.zhuchiren_tv)
    TextView zhuchirenTV;
    @BindView(R.id.title_et)
    EditText titleET;
    @BindView(R.id.theme_et)
    EditText themeET;
    @BindView(R.id.miaoshu_et)
    EditText miaoshuET;
    @BindView(R.id.location_et)
    EditText locationET;

    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;
    @BindView(R.id.approval_department_tv)
    TextView approvalDepartmentTV;

    private DatePickerDialog startDatePicker, stopDatePicker;
    private TimePickerDialog startTimePickerDialog;
    private TimePickerDialog endTimePickerDialog;
    /**
     * Decides which field the next MembersActivity result fills: true for attendees, false for the
     * host. chooseContacts and chooseZhuchiren each set it just before launching, so the latest
     * tap wins.
     */
    private boolean isChuxiRen = true;
    /**
     * Holds the date part, written as year-month-day plus a trailing space, until the time dialog
     * appends hours, minutes and seconds and shows the whole string.
     */
    private String startTime;
    private String endTime;

    /**
     * One request code serves every launched screen, so onActivityResult tells results apart by
     * result code alone.
     */
    private final int REQUEST_CODE = 0x8987;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting);
        ButterKnife.bind(this);
        // The launch intent must carry extras with "name" and "form_id"; getExtras returns null
        // when an intent has no extras.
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
                //提交申请
                configInfo();
            }
        });
        // Must run before any row can be tapped, because startTime and endTime only show dialogs
        // created here.
        initDateAndTimeDialog();
        mTipsDialog = new TipsDialog(this);

        // The adapter and upload, deleteFile and configInfo all share this list, so changes made
        // anywhere show in the grid once notifyDataSetChanged is called.
        mUploadEntities = new ArrayList<>();
        uploadFileAdapter = new UploadFileAdapter(this,mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);

        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //删除附件
                mTipsDialog.showTipsDialog("确定删除此附件？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        deleteFile(mUploadEntities.get(i));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this,20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int position, FloatingActionButton item) {
                // Position 1 opens the image picker and position 0 the file picker; other
                // positions do nothing. The size check blocks once three attachments exist: a size
                // of 2 still opens a picker, and a size of 3 shows the limit message.
                if(position == 1){
                    //相片
                    if(mUploadEntities.size()>2){
                        showDefaultSnackbar("最多只能上传3个附件");
                    }else {
                        Intent intentPhoto = new Intent(getApplicationContext(), ImageGridActivity.class);
                        // The image picker's result is handled in the 0x3EC branch of
                        // onActivityResult.
                        startActivityForResult(intentPhoto,REQUEST_CODE);
                    }
                }else if(position == 0){
                    //文件
                    if(mUploadEntities.size()>2){
                        showDefaultSnackbar("最多只能上传3个附件");
                    }else {
                        toActivityForResult(REQUEST_CODE,FilePickerActivity.class);
                    }
                }
            }
        });
    }

    private void initDateAndTimeDialog(){
        startDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months are zero-based, so one is added; month index 2 becomes
                // "3", with no zero padding. The time dialog opens straight away, so choosing a
                // date leads into choosing a time.
                startTime = year + "-" + (month + 1) + "-" + dayOfMonth+" ";
                startTimePickerDialog.show();
            }
        },Integer.parseInt(DateUtils.getCurrentDate().split("/")[0]),Integer.parseInt(DateUtils.getCurrentDate().split("/")[1])-1,Integer.parseInt(DateUtils.getCurrentDate().split("/")[2]));
        stopDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same date-then-time chain as the start picker, but it fills endTime and opens
                // endTimePickerDialog.
                endTime = year + "-" + (month + 1) + "-" + dayOfMonth +" ";
                endTimePickerDialog.show();
            }
        },Integer.parseInt(DateUtils.getCurrentDate().split("/")[0]),Integer.parseInt(DateUtils.getCurrentDate().split("/")[1])-1,Integer.parseInt(DateUtils.getCurrentDate().split("/")[2]));

        // Takes the part after the space in the current date-time and splits it on ":" for the
        // initial hour and minute; the final true selects a 24-hour clock.
        String curTime = DateUtils.getCurrentDateTime().split(" ")[1];
        startTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Values are not padded, so hour 9 and minute 5 give "9:5:00", which is appended
                // to the date held in startTime.
                String time = hourOfDay+":"+minute+":"+"00";
                startTimeTV.setText(startTime + time);
            }
        },Integer.parseInt(curTime.split(":")[0]), Integer.parseInt(curTime.split(":")[1]),true);

        endTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = hourOfDay+":"+minute+":"+"00";
                // The end time text shown here is sent as JieShuTime without further checks.
                endTimeTV.setText(endTime + time);
            }
        },Integer.parseInt(curTime.split(":")[0]), Integer.parseInt(curTime.split(":")[1]),true);
    }

    @OnClick(R.id.contacts_ll)
    void chooseContacts(){
        isChuxiRen = true;
        // MembersActivity answers with RESULT_CODE_MEMBERS_CHECK and an "ids" extra, which
        // onActivityResult routes using isChuxiRen.
        toActivityForResult(REQUEST_CODE,MembersActivity.class);
    }

    @OnClick(R.id.zhuchiren_ll)
    void chooseZhuchiren(){
        isChuxiRen = false;
        toActivityForResult(REQUEST_CODE,MembersActivity.class);
    }

    @OnClick(R.id.start_time_ll)
    void startTime(){
        startDatePicker.show();
    }

    @OnClick(R.id.end_time_ll)
    void endTime(){
        stopDatePicker.show();
    }

    @OnClick(R.id.approval_department_ll)
    void toDepartment(){
        Bundle bundle = new Bundle();
        bundle.putString("form_id",formId);
        // Passes form_id to the department screen, which is expected to reply with
        // RESULT_CODE_SELECT_DEPARTMENT and a formJieDianEntity extra.
        toActivityForResult(REQUEST_CODE,bundle,ApprovalDepartmentActivity.class);
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing a toast for it;
     * submit runs only when all of them pass. The times and names are sent exactly as displayed,
     * after trimming.
     */
    private void configInfo(){
        String contact = contactTV.getText().toString().trim();
        if(CommonUtils.isEmpty(contact)){
            showToast("出席人不能为空...");
        }else {
            String startTime = startTimeTV.getText().toString().trim();
            if(CommonUtils.isEmpty(startTime)){
                showToast("开始时间不能为空...");
            }else {
                String endTime = endTimeTV.getText().toString().trim();
                if(CommonUtils.isEmpty(endTime)){
                    showToast("结束时间不能为空...");
                }else {
                    String zhuchiren = zhuchirenTV.getText().toString().trim();
                    if(CommonUtils.isEmpty(zhuchiren)){
                        showToast("主持人不能为空...");
                    }else {
                        String title = titleET.getText().toString().trim();
                        if(CommonUtils.isEmpty(title)){
                            showToast("不能为空...");
                        }else {
                            String theme = themeET.getText().toString().trim();
                            if(CommonUtils.isEmpty(theme)){
                                showToast("主题不能为空...");
                            }else {
                                String miaoshu = miaoshuET.getText().toString().trim();
                                if(CommonUtils.isEmpty(miaoshu)){
                                    showToast("描述不能为空...");
                                }else {
                                    String location = locationET.getText().toString().trim();
                                    if(CommonUtils.isEmpty(location)){
                                        showToast("位置不能为空...");
                                    }else {
                                        String approvalDepartment = approvalDepartmentTV.getText().toString().trim();
                                        if(CommonUtils.isEmpty(approvalDepartment) || formJieDianEntity == null){
                                            showToast("审批部门不能为空");
                                        }else {
                                            // Each NowName is followed by "||", so entries a.jpg
                                            // and b.jpg give "a.jpg||b.jpg||", and no attachments
                                            // give an empty string.
                                            String jieDianSerils = formJieDianEntity.getJieDianSerils();
                                            //附件相关实例：28.jpg||30.jpg||31.jpg
                                            String FuJianStr = "";
                                            for (UploadEntity uploadEntity:mUploadEntities){
                                                FuJianStr += uploadEntity.getNowName() + "||";
                                            }
                                            //申请
                                            submit(contact,startTime,endTime,zhuchiren,title,theme,miaoshu,location,jieDianSerils,FuJianStr);
                                        }
                                    }
                                }
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Posts the form to the ShenPi endpoint. The location field goes out as WangLuoHuiYiShiIP,
     * ShenPiRen is always empty, and formId goes as WorkFlowID.
     */
    private void submit(String contact, String startTime, String endTime, String zhuchiren, String title, String theme, String miaoshu, String location, String jieDianSerils, String fujian){
        String url = Constants.SERVER + "ShenPi";
        OkHttpUtils
                .post(url)
                .params("Token", token)
                .params("FormContent", "Meeting")
                .params("FormName", formNme)
                .params("FuJianList", fujian)
                .params("JieDianSerils", jieDianSerils)
                .params("ShenPiRen", "")
                .params("WorkFlowID", formId)
                .params("KaiShiTime", startTime)
                .params("JieShuTime", endTime)
                .params("ChuXiRen", contact)
                .params("HuiYiZhuChi", zhuchiren)
                .params("MeetingTitle", title)
                .params("MeetingZhuTi", theme)
                .params("MiaoShu", miaoshu)
                .params("WangLuoHuiYiShiIP", location)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The loading dialog shown here is dismissed in both onResponse and
                        // onError, so every finished request hides it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // The body is parsed as a JSON array of ResultEntity, and only the first
                        // element's code decides the outcome; a code outside the three cases shows
                        // nothing and leaves the screen open.
                        Type type = new TypeToken<LinkedList<ResultEntity>>() {
                        }.getType();
                        List<ResultEntity> list = new Gson().fromJson(s, type);
                        int code = list.get(0).getCode();
                        switch (code) {
                            case Constants.CODE_100:
                                showToast("申请成功");
                                // The caller receives RESULT_CODE_CREATE_APPROVAL, which lets it
                                // tell that a request was created, before this screen closes.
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
                        // On a network failure the form stays filled, so the user can tap submit
                        // again.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==REQUEST_CODE){
            if(resultCode == Constants.RESULT_CODE_SELECT_DEPARTMENT){
                // The department entity is kept for its JieDianSerils, which configInfo sends,
                // while only its name is shown.
                formJieDianEntity = (FormJieDianEntity) data.getSerializableExtra("formJieDianEntity");
                approvalDepartmentTV.setText(formJieDianEntity.getJieDianName());
            }else if(resultCode == Constants.RESULT_CODE_MEMBERS_CHECK){
                if(isChuxiRen){
                    // The "ids" text is shown as returned and later sent as ChuXiRen or
                    // HuiYiZhuChi.
                    contactTV.setText(data.getStringExtra("ids"));
                }else {
                    zhuchirenTV.setText(data.getStringExtra("ids"));
                }
            }else if(resultCode == 0x3EC){
                //选择的照片
                ArrayList<ImageItem> paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first selected image is used, even if the picker returns several.
                final File file = new File(paths.get(0).path);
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
            }else if(resultCode ==Constants.RESULT_CODE_SELECT_DIRECT){
                String fileStr = data.getStringExtra("filePath");
                //此处上传文件
                if(!isCanUpload(fileStr)){
                    showErrorSnackbar("暂不支持上传此类型文件!");
                }else {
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
     * Sends one file to UploadFiles. On code 100 the returned entity is appended, and its NowName
     * is later used both by submit and by deleteFile.
     */
    private void upload(File file){
        String url = Constants.SERVER + "UploadFiles";
        OkHttpUtils
                .post(url)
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
                        Type type = new TypeToken<LinkedList<UploadEntity>>(){}.getType();
                        List<UploadEntity> list = new Gson().fromJson(s,type);
                        // The first element of the JSON array carries both the status code and the
                        // stored file's details.
                        UploadEntity uploadEntity = list.get(0);
                        // Code 200 asks the user to log in; any other code except 100 counts as a
                        // failed upload, and the list stays unchanged.
                        if(uploadEntity.getCode() == Constants.CODE_200){
                            showErrorSnackbar("请登录");
                        }else if(uploadEntity.getCode() != Constants.CODE_100){
                            showErrorSnackbar("上传失败");
                        }else {
                            mUploadEntities.add(uploadEntity);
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

    /**
     * Asks the server to delete the stored file by its NowName; the request is tagged with this
     * activity, unlike the upload and submit requests.
     */
    private void deleteFile(final UploadEntity uploadEntity){
        String url = Constants.SERVER + "UploadFilesDelete";
        OkHttpUtils
                .post(url)
                .tag(this)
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
                        Type type = new TypeToken<LinkedList<UploadEntity>>(){}.getType();
                        List<UploadEntity> list = new Gson().fromJson(s,type);
                        UploadEntity entity = list.get(0);
                        if(entity.getCode() == Constants.CODE_200){
                            showErrorSnackbar("请登录");
                        }else if(entity.getCode() != Constants.CODE_100){
                            showErrorSnackbar("删除失败");
                        }else {
                            // Removes the same entry the user tapped, and only after the server
                            // confirms with code 100.
                            mUploadEntities.remove(uploadEntity);
                            uploadFileAdapter.notifyDataSetChanged();
                            showDefaultSnackbar("附件删除成功");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On a network failure the attachment stays in the list and the grid, so
                        // the user can try deleting it again.
                        showErrorSnackbar("删除失败");
                    }
                });
    }
}
