/*
 * Screen for composing an email. It fills the title, the receiver and the body (decrypted with
 * DESUtils) from intent extras. It lets the user attach up to three files, each uploaded to the
 * server one at a time, and it posts the message through OkHttpUtils. The right title button uses
 * eId to choose between adding new mail through LanEmailAdd and re-posting a draft with EmailState
 * 0 through LanEmailDraftsModify. The left button offers to save or update a draft when a receiver
 * is set. mUploadEntities is the shared attachment list: a successful upload appends to it, a
 * successful delete removes from it, and every send joins its server names. One request code
 * serves three child screens, and onActivityResult tells them apart by result code.
 */
package com.fd.eo.email;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.UploadFileAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.entity.UploadEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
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

public class CreateEmailActivity extends BaseActivity {


    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.title_et)
    EditText titleET;
    @BindView(R.id.recriver_tv)
    TextView receiverTV;
    @BindView(R.id.receiver_ll)
    LinearLayout receiverLL;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;

    /**
     * Stays 0 unless the extras carry e_id. A positive value switches the send button to
     * draftSendEmail and is posted as the ID of the draft to modify.
     */
    private int eId;//回复和草稿箱id
    /**
     * Chooses which question the back handler asks: save a new draft, or update the draft this
     * screen was opened from.
     */
    private boolean isFromDraft;//草稿箱中过来的
    private UploadFileAdapter uploadFileAdapter;
    /**
     * Holds the attachment records returned by the upload endpoint. Its size enforces the
     * three-attachment limit, and each entry's getNowName() is joined into the attachment
     * parameter of every send.
     */
    private ArrayList<UploadEntity> mUploadEntities;
    private TipsDialog mTipsDialog;
    /**
     * The member picker, the image grid and the file picker all use this one code, so
     * onActivityResult can only tell them apart by resultCode.
     */
    private final int REQUEST_CODE=12289;
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_email);
        // Views must be bound right after setContentView, because every listener below and the
        // extras handling read the bound fields.
        ButterKnife.bind(this);
        new TitleBuilder(this).setLeftText("取消")
                .setRightText("发送")
                .setMiddleTitleText("写邮件")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backHandel();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When extras carry no e_id, getInt yields 0, so a fresh message goes
                        // through sendEmail.
                        if (eId>0){
                            draftSendEmail();
                        }else {
                            sendEmail();
                        }

                    }
                });
        mTipsDialog=new TipsDialog(this);
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this,20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int position, FloatingActionButton fab) {
                // Position 1 opens the image grid and position 0 opens the file picker. Any other
                // position only ever gets the limit message.
                if (position == 1){
                    //空间上传
                    if (mUploadEntities.size()>2){
                        showDefaultSnackbar("最多只能上传3个附件");
                    }else {
                        Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }else if (mUploadEntities.size()>2){
                    showDefaultSnackbar("最多只能上传3个附件");
                }else if (position == 0){
                    toActivityForResult(REQUEST_CODE,FilePickerActivity.class);
                }
            }
        });

        // The list is created after the menu listener is registered, but no click can run before
        // initData returns, so the listener never sees a null list.
        mUploadEntities=new ArrayList<>();
        uploadFileAdapter=new UploadFileAdapter(this,mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);
        //删除附件
        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Tapping an attachment only asks for confirmation. The entry leaves the list in
                // parseDeleteResultData, and only after the server reports CODE_100.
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

        Bundle bundle=getIntent().getExtras();
        // Without extras, eId stays 0 and isFromDraft stays false, so the screen starts as a blank
        // new message.
        if (bundle!=null){
            isFromDraft=bundle.getBoolean("isFromDraft");
            eId=bundle.getInt("e_id");
            String title =bundle.getString("title");
            if (!CommonUtils.isEmpty(title)){
                titleET.setText(title);
                // Puts the cursor after the prefilled title so typing continues at the end.
                titleET.setSelection(title.length());
            }
            String name=bundle.getString("name");
            if (!CommonUtils.isEmpty(name)){
                receiverTV.setText(name);
            }
            try {
                String content = bundle.getString("content");
                if (!CommonUtils.isEmpty(content)) {
                    // The body arrives encrypted. If decrypt throws, the catch prints the error
                    // and the body field stays empty, while the title and receiver already set are
                    // kept.
                    content = DESUtils.decrypt(content);
                    contentET.requestFocus();
                    contentET.setText(content);
                    contentET.setSelection(content.length());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @OnClick(R.id.receiver_ll)
    void toSelecteMember(){
        // Uses the shared request code, and the chosen names come back under
        // RESULT_CODE_MEMBERS_CHECK.
        toActivityForResult(REQUEST_CODE,MembersActivity.class);
    }

    /**
     * 返回处理
     */
    private void backHandel() {
        final String title = titleET.getText().toString().trim();
        final String receiver = receiverTV.getText().toString().trim();
        String content = contentET.getText().toString().trim();
        // Only the receiver decides whether saving is offered, so a draft may be stored with an
        // empty title or body.
        if (CommonUtils.isEmpty(receiver)){//选择接收人为空，直接退出
            finishActivity();
        }else {
            try {
                // The body goes through handelEnter and is encrypted once here, so both dialog
                // branches post the same string. If encryption throws, no dialog appears and the
                // screen stays open.
                final String contentStr = DESUtils.encrypt(CommonUtils.handelEnter(content));
                if (!isFromDraft){//发件箱添加草稿
                    mTipsDialog.showTipsDialog("是否存到草稿箱？", new OnDialogCallBack() {
                        @Override
                        public void sure() {
                            sendDrafts(title,contentStr,receiver);
                        }

                        @Override
                        public void cancel() {
                            finishActivity();
                        }
                    });


                } else {//草稿箱的，更新草稿箱
                    mTipsDialog.showTipsDialog("是否更新草稿箱？", new OnDialogCallBack() {
                        @Override
                        public void sure() {
                            updateDraft(title,contentStr,receiver);
                        }

                        @Override
                        public void cancel() {
                           finishActivity();
                        }
                    });

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 从邮件箱中存到草稿箱
     * @param title
     * @param content
     * @param receiver
     */
    private void sendDrafts(String title,String content, String receiver) {
        String FuJianStr="";
        // Example: the names a.doc and b.png build "a.doc||b.png||", and cutting the last two
        // characters gives "a.doc||b.png". With no attachments the string stays empty and the cut
        // is skipped, so substring never gets a negative end.
        for (UploadEntity uploadEntity : mUploadEntities) {
            FuJianStr+=uploadEntity.getNowName()+"||";
        }
        if (!FuJianStr.equals("")) {
            FuJianStr=FuJianStr.substring(0, FuJianStr.length() - 2);
        }
        // The reply is parsed as a list, and only the first ResultEntity's code is checked, with
        // CODE_100 meaning success.
        Type type=new TypeToken<LinkedList<ResultEntity>>(){}.getType();
        String url = Constants.SERVER + "LanEmailDrafts";
        // Draft requests post EmailState "2", while both send paths post "0". Token and trueName
        // come from the base activity.
        OkHttpUtils.post(url)
                .params("Token",token)
                .params("EmailTitle", title)
                .params("EmailContent", content)
                .params("FromUser", trueName)
                .params("ToUser", receiver)
                .params("EmailState", "2")
                .params("Fujian", FuJianStr)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        if (resultEntities.get(0).getCode()==Constants.CODE_100){
                            showToast("存放草稿成功！");
                            // The screen closes only on success. On a failed save it stays open so
                            // the user can retry or cancel.
                            finishActivity();
                        }else {
                            showErrorSnackbar("存放草稿失败！");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // A network error leaves the screen open with the draft still on it.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 从草稿箱中回退，更新草稿箱中邮件详情
     * @param title
     * @param content
     * @param receiver
     */
    private void updateDraft(String title,String content, String receiver) {
        String FuJianStr="";
        for (UploadEntity uploadEntity : mUploadEntities) {
            FuJianStr+=uploadEntity.getNowName()+"||";
        }
        if (!FuJianStr.equals("")) {
            FuJianStr=FuJianStr.substring(0, FuJianStr.length() - 2);
        }
        Type type=new TypeToken<LinkedList<ResultEntity>>(){}.getType();
        String url = Constants.SERVER + "LanEmailDraftsModify";
        // Posts the same fields and EmailState 2 as sendDrafts, plus the ID of the draft to
        // modify, and targets the Modify endpoint.
        OkHttpUtils.post(url)
                .params("ID", eId+"")
                .params("Token",token)
                .params("EmailTitle", title)
                .params("EmailContent", content)
                .params("FromUser", trueName)
                .params("ToUser", receiver)
                .params("EmailState", "2")
                .params("Fujian", FuJianStr)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        if (resultEntities.get(0).getCode()==Constants.CODE_100){
                            showToast("更新草稿成功！");
                            // Reports the change to the calling screen with
                            // RESULT_CODE_EMAIL_UPDATE before closing.
                            setResult(Constants.RESULT_CODE_EMAIL_UPDATE);
                            finishActivity();
                        }else {
                            showErrorSnackbar("更新草稿失败！");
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
     * 存草稿直接发送邮件
     */
    private void draftSendEmail() {
        // Checks title, receiver and body in that order and stops at the first empty one with that
        // field's message, before any request is made.
        String title = titleET.getText().toString().trim();
        if (CommonUtils.isEmpty(title)){
            showErrorSnackbar("标题不能为空！");
            return;
        }
        String receiver = receiverTV.getText().toString().trim();
        if (CommonUtils.isEmpty(receiver)){
            showErrorSnackbar("接收人不能为空！");
            return;
        }
        String content = contentET.getText().toString().trim();
        if (CommonUtils.isEmpty(content)){
            showErrorSnackbar("内容不能为空！");
            return;
        }else {
            try {
                content=DESUtils.encrypt(CommonUtils.handelEnter(content));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        String FuJianStr="";
        for (UploadEntity uploadEntity : mUploadEntities) {
            FuJianStr+=uploadEntity.getNowName()+"||";
        }
        if (!FuJianStr.equals("")) {
            FuJianStr=FuJianStr.substring(0, FuJianStr.length() - 2);
        }
        Type type=new TypeToken<LinkedList<ResultEntity>>(){}.getType();
        String url = Constants.SERVER + "LanEmailDraftsModify";
        // Same endpoint and ID as updateDraft, but with EmailState 0 instead of 2. Success is
        // still reported with the draft-update toast and result code.
        OkHttpUtils.post(url)
                .params("ID", eId+"")
                .params("Token",token)
                .params("EmailTitle", title)
                .params("EmailContent", content)
                .params("FromUser", trueName)
                .params("ToUser", receiver)
                .params("EmailState", "0")
                .params("Fujian", FuJianStr)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        if (resultEntities.get(0).getCode()==Constants.CODE_100){
                            showToast("更新草稿成功！");
                            setResult(Constants.RESULT_CODE_EMAIL_UPDATE);
                            finishActivity();
                        }else {
                            showErrorSnackbar("更新草稿失败！");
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
     * 发送邮件
     */
    private void sendEmail() {
        String title = titleET.getText().toString().trim();
        if (CommonUtils.isEmpty(title)){
            showErrorSnackbar("标题不能为空！");
            return;
        }
        String receiver = receiverTV.getText().toString().trim();
        if (CommonUtils.isEmpty(receiver)){
            showErrorSnackbar("接收人不能为空！");
            return;
        }
        String content = contentET.getText().toString().trim();
        if (CommonUtils.isEmpty(content)){
            showErrorSnackbar("内容不能为空！");
            return;
        }else {
            try {
                // The body is encrypted only after the empty check, so the check always runs on
                // the text the user typed.
                content=DESUtils.encrypt(CommonUtils.handelEnter(content));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        String FuJianStr="";
        for (UploadEntity uploadEntity : mUploadEntities) {
            FuJianStr+=uploadEntity.getNowName()+"||";
        }
        if (!FuJianStr.equals("")) {
            FuJianStr=FuJianStr.substring(0, FuJianStr.length() - 2);
        }

        Type type=new TypeToken<LinkedList<ResultEntity>>(){}.getType();
        // Unlike the draft requests, this one carries no ID, so the server receives it as a new
        // message.
        String url = Constants.SERVER + "LanEmailAdd";
        OkHttpUtils.post(url)
                .params("Token",token)
                .params("EmailTitle", title)
                .params("EmailContent", content)
                .params("FromUser", trueName)
                .params("ToUser", receiver)
                .params("EmailState", "0")
                .params("FuJian", FuJianStr)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                        // The loading dialog is dismissed in each branch rather than first. When
                        // eId is greater than 0, a successful add chains into draftSendEmail,
                        // whose own callbacks show and then dismiss the dialog.
                        if (resultEntities.get(0).getCode()==Constants.CODE_100){
                            if (eId>0){//回复存草稿直接发
                                draftSendEmail();
                            }else {
                                dismissLoadingDialog();
                                showToast("邮件发送成功！");
                                finishActivity();
                            }
                        }else {
                            dismissLoadingDialog();
                            showErrorSnackbar("邮件发送失败！");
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
     * 删除附件
     * @param uploadEntity
     */
    private void deleteFile(final UploadEntity uploadEntity) {
        String url = Constants.SERVER + "UploadFilesDelete";
        // Tagged with this activity and given a 60000 ms connect timeout. The server-side name is
        // what identifies the file to delete.
        PostRequest postRequest = OkHttpUtils.post(url)
                .tag(this)
                .connTimeOut(60000L)
                .params("Token",token)
                .params("NowName",uploadEntity.getNowName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                // The raw string is handed on, because the delete reply is parsed as UploadEntity
                // items rather than through JsonCallback.
                parseDeleteResultData(s,uploadEntity);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismissLoadingDialog();
                // The local entry is untouched on a network error, so the grid still shows the
                // attachment.
                showErrorSnackbar("删除失败");
            }
        });
    }

    /**
     * 解析删除附件返回结果
     * @param result
     * @param uploadEntity
     */
    private void parseDeleteResultData(String result, UploadEntity uploadEntity) {
        Type type = new TypeToken<LinkedList<UploadEntity>>() {}.getType();
        Gson gson = new Gson();
        // The reply is a JSON array and only element 0 is read. CODE_200 asks the user to log in,
        // any code other than CODE_100 counts as failure, and only CODE_100 removes the entry and
        // refreshes the grid.
        UploadEntity uploadInfo = gson.<LinkedList<UploadEntity>>fromJson(result,type).get(0);
        if (uploadInfo.getCode()==Constants.CODE_200){
            showErrorSnackbar("请登录");
        }else if (uploadInfo.getCode()!=Constants.CODE_100){
            showErrorSnackbar("删除失败");
        }else {
            mUploadEntities.remove(uploadEntity);
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件删除成功");
        }
    }

    /**
     * 上传图片或者文件
     * @param file
     */
    private void upload(File file) {
        String url = Constants.SERVER + "UploadFiles";
        // The connect timeout is 600000 ms, ten times the delete request's, and the file is posted
        // under the File parameter.
        PostRequest postRequest = OkHttpUtils.post(url)
                .connTimeOut(600000L)
                .params("Token",token)
                .params("File", file);
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                // The loading dialog is dismissed before parsing, so a parse result shows its
                // snackbar without the dialog on top.
                parseUploadResultData(s);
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
     * 解析上传附件返回结果
     * @param result
     */
    private void parseUploadResultData(String result) {
        Type type = new TypeToken<LinkedList<UploadEntity>>() {}.getType();
        Gson gson = new Gson();
        // The appended entity is the server's record of the new file, including the NowName used
        // later for deletion and for the attachment list in every send.
        UploadEntity uploadInfo = gson.<LinkedList<UploadEntity>>fromJson(result,type).get(0);
        if (uploadInfo.getCode()==Constants.CODE_200){
            showErrorSnackbar("请登录");
        }else if (uploadInfo.getCode()!=Constants.CODE_100){
            showErrorSnackbar("上传失败");
        }else {
            mUploadEntities.add(uploadInfo);
            // The grid is refreshed right after the append, so a new item appears at once and the
            // size check counts it on the next menu tap.
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件上传成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen is told apart by its result code. The member picker returns "ids",
        // code 1004 returns image items from the grid, and RESULT_CODE_SELECT_DIRECT returns a
        // local path.
        if (requestCode == REQUEST_CODE){
            if (resultCode == Constants.RESULT_CODE_MEMBERS_CHECK){//选中人员
                // Whatever the picker returned under ids becomes the receiver text, and that text
                // is posted unchanged as ToUser.
                receiverTV.setText(data.getStringExtra("ids"));
            }else if (resultCode== 1004){//空间选择图片
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first selected image is used, and it is uploaded only after the user
                // confirms.
                final File file=new File(images.get(0).path);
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
            }else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT){//本地文件选择
                String fileStr = data.getStringExtra("filePath");
                // isCanUpload screens the path before any dialog appears, and a rejected file is
                // neither confirmed nor uploaded.
                if (!isCanUpload(fileStr)){
                    showErrorSnackbar("暂不支持上传此类型文件!");
                    return;
                }else {
                    final File file=new File(fileStr);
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
}
