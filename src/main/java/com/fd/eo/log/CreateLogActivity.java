/*
 * Screen for writing a work log with a title, a body and up to three attachments, which are posted
 * to the server's WorkRiZhi endpoint. initData binds the views and wires the title bar, the
 * attachment grid and the floating menu. A picked image (request 100) or file (request 1001) comes
 * back through onActivityResult, which asks for confirmation and then calls upload. A successful
 * upload appends the returned UploadEntity to mUploadEntities, the list the grid adapter shows,
 * and a confirmed delete removes it again. createLog joins the attachments' NowName values and
 * sends them with the title, the processed content, the log type and the inherited token.
 */
package com.fd.eo.log;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class CreateLogActivity extends BaseActivity {


    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.time_tv)
    TextView timeTV;
    @BindView(R.id.scroll_container)
    ScrollView scrollView;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.title_et)
    EditText titleET;
    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;

    private TipsDialog mTipsDialog;
    /**
     * Read from the launching intent's extras in initData and sent as TypeStr by createLog.
     */
    private String type;//日志类型
    /**
     * Holds only the attachments the server accepted, in upload order. It is the same list
     * uploadFileAdapter shows, so each change is followed by notifyDataSetChanged, and its size
     * enforces the three-attachment limit.
     */
    private ArrayList<UploadEntity> mUploadEntities;
    private UploadFileAdapter uploadFileAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because bind looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_create_log);
        ButterKnife.bind(this);
        // Title bar: the back control closes the screen and the right-hand "提交" text submits
        // through createLog.
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("工作日志")
                .setRightText("提交")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createLog();
                    }
                });


        mUploadEntities = new ArrayList<>();
        uploadFileAdapter = new UploadFileAdapter(this, mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);
        // Tapping an attachment asks for confirmation before deleteFile runs; position is final so
        // the dialog callback can read it later.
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
        // Created after the grid listener is registered, which works because the listener reads
        // mTipsDialog only when an item is clicked.
        mTipsDialog = new TipsDialog(this);
        // The time is shown for display only; createLog does not send it.
        timeTV.setText(DateUtils.getCurrentDateTime());
        // Sets a 20 dp gap between the menu items, converted to pixels for this screen.
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this, 20));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int index, FloatingActionButton item) {
                // Index 1 opens the image picker (request 100) and index 0 opens
                // FilePickerActivity (request 1001). A size above 2 means three attachments
                // already exist, so with 3 attached both indices only show the limit message.
                // Other indices do nothing.
                if (index == 1) {
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                        startActivityForResult(intent, 100);
                    }
                } else if (mUploadEntities.size() > 2) {
                    showDefaultSnackbar("最多只能上传3个附件");
                } else if (index == 0) {
                    toActivityForResult(1001, FilePickerActivity.class);
                }
            }
        });
        // initData expects the launching intent to carry extras with "type" and "title";
        // getExtras() returning null would fail here.
        type = getIntent().getExtras().getString("type");
        String title = getIntent().getExtras().getString("title");
        titleET.setText(title);
        // Focus goes to the body because the title arrives already filled in.
        contentET.requestFocus();
    }


    /**
     * 写日志
     */
    private void createLog() {
        // The title is checked first, then the body, both after trimming, so input made only of
        // spaces counts as empty.
        String title = titleET.getText().toString().trim();
        if (CommonUtils.isEmpty(title)) {
            showErrorSnackbar("标题不能为空!");
            return;
        }
        String content = contentET.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            showErrorSnackbar("内容不能为空!");
            return;
        }
        try {
            // handelEnter processes the text before DESUtils.encrypt; if either call throws, the
            // trace is printed and content keeps its trimmed value.
            content = DESUtils.encrypt(CommonUtils.handelEnter(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Joins NowName values with "||": for "a.jpg" and "b.pdf" the loop builds "a.jpg||b.pdf||"
        // and the trailing two characters are cut, giving "a.jpg||b.pdf". With no attachments an
        // empty string is sent.
        String FuJianStr = "";
        for (UploadEntity uploadEntity : mUploadEntities) {
            FuJianStr += (uploadEntity.getNowName() + "||");
        }
        if (!FuJianStr.equals("")) {
            FuJianStr = FuJianStr.substring(0, FuJianStr.length() - 2);
        }
        // This local type hides the log-type field, so the request below uses this.type for
        // TypeStr.
        Type type = new TypeToken<LinkedList<ResultEntity>>() {
        }.getType();
        String url = Constants.SERVER + "WorkRiZhi";
        PostRequest postRequest = OkHttpUtils.post(url)//
                .params("TitleStr", title)//
                .params("ContentStr", content)//
                .params("TypeStr", this.type)//
                .params("Token", token)//
                .params("FuJianStr", FuJianStr);

        // The reply is parsed as a list and only the first entry's code is read. CODE_100 closes
        // the screen, CODE_200 asks the user to log in and CODE_300 reports failure; any other
        // code dismisses the loading dialog with no message.
        postRequest.execute(new JsonCallback<LinkedList<ResultEntity>>(type) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                ResultEntity resultEntity = resultEntities.get(0);
                int code = resultEntity.getCode();
                switch (code) {
                    case Constants.CODE_100:
                        showToast("日志添加成功！");
                        finishActivity();
                        break;
                    case Constants.CODE_200:
                        showErrorSnackbar("请先登录！");
                        break;
                    case Constants.CODE_300:
                        showErrorSnackbar("日志添加失败！");
                        break;
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismissLoadingDialog();
                // Any network or parse failure leaves the screen open with the text entered so
                // far, so the user can submit again.
                showErrorSnackbar(getResources().getString(R.string.net_error));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result must come with requestCode 100 and non-null data; it carries the
        // picked images under extra_result_items, and only the first one is offered for upload.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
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

            } else {
                showDefaultSnackbar("没有选择图片!");
            }

        } else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT) {
            final String fileStr = data.getStringExtra("filePath");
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

    /**
     * Uploads one file with the token. The timeout is 10 × 60 × 1000 = 600000 ms, ten minutes. The
     * request is tagged with this activity so onCancelProgress can cancel it. The three-attachment
     * limit is enforced only when the menu is used, not here.
     */
    private void upload(File file) {
        String url = Constants.SERVER + "UploadFiles";
        long connTimeOut = 10 * 60 * 1000;
        PostRequest postRequest = OkHttpUtils.post(url).tag(this).connTimeOut(connTimeOut);
        postRequest.params("Token", token)//
                .params("File", file)//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        parseUploadResultData(result);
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
     * Only the first entry of the returned list is checked: CODE_200 asks for login, any other
     * code except CODE_100 reports failure, and CODE_100 adds the entity. Its NowName is later
     * joined by createLog and sent by deleteFile.
     */
    private void parseUploadResultData(String result) {
        Type type = new TypeToken<LinkedList<UploadEntity>>() {
        }.getType();
        LinkedList<UploadEntity> uploadEntities = new Gson().fromJson(result, type);
        UploadEntity uploadEntity = uploadEntities.get(0);
        if (uploadEntity.getCode() == Constants.CODE_200) {
            showErrorSnackbar("请登录");
        } else if (uploadEntity.getCode() != Constants.CODE_100) {
            showErrorSnackbar("上传失败");
        } else {
            mUploadEntities.add(uploadEntity);
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件上传成功");
        }
    }

    /**
     * Asks the server to delete the attachment named by NowName, with a 60 × 1000 = 60000 ms
     * timeout and the same activity tag as uploads. The entity is final so the same object can be
     * removed once the reply arrives.
     */
    private void deleteFile(final UploadEntity uploadEntity) {
        String url = Constants.SERVER + "UploadFilesDelete";
        long connTimeOut = 60 * 1000;
        PostRequest postRequest = OkHttpUtils.post(url).tag(this).connTimeOut(connTimeOut);
        postRequest.params("Token", token)//
                .params("NowName", uploadEntity.getNowName())//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        parseDeleteResultData(result, uploadEntity);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar("删除失败");
                    }
                });
    }

    /**
     * Uses the same code rules as parseUploadResultData; the local list stays unchanged unless the
     * server answers CODE_100.
     */
    private void parseDeleteResultData(String result, UploadEntity uploadEntity) {
        Type type = new TypeToken<LinkedList<UploadEntity>>() {
        }.getType();
        LinkedList<UploadEntity> uploadEntities = new Gson().fromJson(result, type);
        UploadEntity doneUploadEntity = uploadEntities.get(0);
        if (doneUploadEntity.getCode() == Constants.CODE_200) {
            showErrorSnackbar("请登录");
        } else if (doneUploadEntity.getCode() != Constants.CODE_100) {
            showErrorSnackbar("删除失败");
        } else {
            // List.remove(Object) drops the first element equal to uploadEntity, then the grid is
            // refreshed.
            mUploadEntities.remove(uploadEntity);
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件删除成功");
        }
    }


    /**
     * cancelTag stops every request tagged with this activity, meaning uploads and deletes.
     * createLog's request carries no tag and is not cancelled here.
     */
    @Override
    public void onCancelProgress() {
        super.onCancelProgress();
        showDefaultSnackbar("取消附件上传");
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
