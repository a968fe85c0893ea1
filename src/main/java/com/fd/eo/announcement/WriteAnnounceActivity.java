/*
 * Screen for composing and posting an announcement with up to three attachments. initData binds
 * the views, wires the title bar, the attachment grid and the floating menu, and picks the
 * announcement type. Menu picks open an image or file picker, and onActivityResult sends the
 * chosen file to upload after the user confirms it. Each confirmed upload adds an entity to
 * mUploadEntities, and each confirmed delete removes one. That list is shared with the grid
 * adapter and read by send, which posts title, encrypted content, type and the joined attachment
 * names.
 */
package com.fd.eo.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.UploadFileAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.UploadEntity;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class WriteAnnounceActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.department_et)
    EditText departmentET;
    @BindView(R.id.title_et)
    EditText titleET;
    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.fab_menu_line)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.file_gv)
    FixedGridView mFixedGridView;
    /**
     * Holds the server's entity for each uploaded file; the same list object is handed to
     * uploadFileAdapter, so it must be changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<UploadEntity> mUploadEntities;
    private UploadFileAdapter uploadFileAdapter;

    /**
     * Type code sent as TypeStr: D, B or Y, set from the checked radio button.
     */
    private String typeStr;
    private TipsDialog mTipsDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the view lookups find nothing.
        setContentView(R.layout.activity_write_announce);
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("公告撰写")
                .setRightText("发送")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send();
                    }
                });
        mUploadEntities = new ArrayList<>();
        uploadFileAdapter = new UploadFileAdapter(this, mUploadEntities);
        mFixedGridView.setAdapter(uploadFileAdapter);
        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // mTipsDialog is assigned further down in initData, before any grid click can
                // reach this listener.
                mTipsDialog.showTipsDialog("确定删除此附件？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        // position indexes mUploadEntities directly, since the adapter shows that
                        // same list.
                        deleteFile(mUploadEntities.get(position));
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        mTipsDialog = new TipsDialog(this);
        floatingActionMenu.setmItemGap(DisplayMetricsUtils.dp2px(this, 20.0F));
        floatingActionMenu.setOnMenuItemClickListener(new FloatingActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionMenu fam, int pos, FloatingActionButton item) {
                // Position 1 opens the image grid; with three or more attachments already present,
                // it shows a limit message instead.
                if (pos == 1) {
                    if (mUploadEntities.size() > 2) {
                        showDefaultSnackbar("最多只能上传3个附件");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                        startActivityForResult(intent, 1001);
                    }
                } else if (mUploadEntities.size() > 2) {
                    showDefaultSnackbar("最多只能上传3个附件");
                } else if (pos == 0){
                    // Both pickers use request code 1001; onActivityResult tells them apart by
                    // result code.
                    toActivityForResult(1001, FilePickerActivity.class);
                }

            }
        });
        // Only the first radio button's label depends on roles, with 1 and 2 each giving a
        // different label; other values keep the layout text.
        if (roles == 1) {
            ((RadioButton)radioGroup.getChildAt(0)).setText("集团公告");
        } else if (roles == 2) {
            ((RadioButton)radioGroup.getChildAt(0)).setText("公司公告");
        }
        // D is the initial type, kept until the checked button changes.
        typeStr = "D";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Button ids map to type codes: rb1 gives D, rb2 gives B, rb3 gives Y; any other
                // id leaves typeStr unchanged.
                switch (i) {
                    case R.id.rb1:
                        typeStr = "D";
                        break;
                    case R.id.rb2:
                        typeStr = "B";
                        break;
                    case R.id.rb3:
                        typeStr = "Y";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Result code 1004 comes back from the image grid; only the first selected image is
            // used.
            if (resultCode == 1004) {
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
            } else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT){
                String fileStr = data.getStringExtra("filePath");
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

    private void upload(File file) {
        String url = Constants.SERVER + "UploadFiles";
        // The upload connect timeout is 600000, ten times the 60000 used for deletes; the token
        // and the file go as post parameters.
        OkHttpUtils.post(url)
                .connTimeOut(600000)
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
                // The loading dialog is dismissed before parsing, so a parse failure does not
                // leave it on screen.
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
     * The response is a JSON array of UploadEntity, and only its first element is read; the code
     * is checked against CODE_200 first, then CODE_100.
     */
    private void parseUploadResultData(String result) {
        Type type = new TypeToken<LinkedList<UploadEntity>>(){}.getType();
        Gson gson = new Gson();
        LinkedList<UploadEntity> uploadEntities = gson.fromJson(result, type);
        UploadEntity uploadEntity = uploadEntities.get(0);
        // CODE_200 gives a login prompt, CODE_100 is success, and any other code is treated as a
        // failure.
        if (uploadEntity.getCode() == Constants.CODE_200) {
            showErrorSnackbar("请登录");

        } else if (uploadEntity.getCode() != Constants.CODE_100) {
            showErrorSnackbar("上传失败");
        } else {
            // The parsed entity itself is stored, so its NowName is what send and deleteFile later
            // pass to the server.
            mUploadEntities.add(uploadEntity);
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件上传成功");
        }

    }

    private void deleteFile(final UploadEntity uploadEntity) {
        String url = Constants.SERVER + "UploadFilesDelete";
        // Unlike upload, this request is tagged with the activity; the server locates the file by
        // NowName.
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
                // The original list entity is passed along so it, not the parsed response entity,
                // is removed on success.
                parseDeleteResultData(s, uploadEntity);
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
     * Reads the same response shape and codes as parseUploadResultData, but removes the entity
     * instead of adding it.
     */
    private void parseDeleteResultData(String result, UploadEntity uploadEntity) {
        Type type = new TypeToken<LinkedList<UploadEntity>>(){}.getType();
        Gson gson = new Gson();
        LinkedList<UploadEntity> uploadEntities = gson.fromJson(result, type);
        UploadEntity entity = uploadEntities.get(0);
        if (entity.getCode() == Constants.CODE_200) {
            showErrorSnackbar("请登录");

        } else if (entity.getCode() != Constants.CODE_100) {
            showErrorSnackbar("删除失败");
        } else {
            // remove finds the element by equals on the entity passed from deleteFile.
            mUploadEntities.remove(uploadEntity);
            uploadFileAdapter.notifyDataSetChanged();
            showDefaultSnackbar("附件删除成功");
        }
    }

    /**
     * Validates the trimmed title and content, joins the attachment names and posts the
     * announcement; an empty title is reported before an empty content.
     */
    private void send() {
        String title = titleET.getText().toString().trim();
        String content = contentET.getText().toString().trim();
        if (title.equals("")) {
            showDefaultSnackbar("标题不能为空");

        } else if (content.equals("")) {
            showDefaultSnackbar("内容不能为空");

        } else {
            // attachment names are joined with "||"
            String FuJianStr = "";
            // For names a and b this builds "a||b||", and the substring below cuts it to "a||b".
            for (UploadEntity uploadEntity : mUploadEntities) {
                FuJianStr += (uploadEntity.getNowName() + "||");
            }
            // With no attachments the string stays empty and FuJian is sent as "".
            if (!FuJianStr.equals("")) {
                FuJianStr = FuJianStr.substring(0, FuJianStr.length()-2);
            }

            try {
                String url = Constants.SERVER + "GongGao";
                // Content goes through handelEnter and is then DES-encrypted; the title is sent as
                // is.
                content = DESUtils.encrypt(CommonUtils.handelEnter(content));
                // TopFlag is always "1", and the current typeStr is sent as TypeStr.
                OkHttpUtils.post(url)
                        .params("Token", token)
                        .params("TitleStr", title)
                        .params("ContentStr", content)
                        .params("TopFlag", "1")
                        .params("TypeStr", typeStr)
                        .params("FuJian", FuJianStr)
                        .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Any response counts as success: the body is not read, the result code is
                        // set for the caller and the screen closes.
                        showToast("公告提交成功!");
                        setResult(Constants.RESULT_CODE_CREATE_ANNOUNCEMENT);
                        finishActivity();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
