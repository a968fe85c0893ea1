/*
 * Runs a cloud-folder browser. It hosts a NetFolderFragment for each directory in container_fl,
 * with CrumbView holding the fragment stack, and lets the user create a folder or upload an image
 * or document into the current directory. curDirID is the shared state: it starts at 0, is changed
 * through setCurDirId, and is used as the new folder's parent, as the upload's DirID, and as the
 * tag that finds the fragment to refresh. An upload takes two requests: upload() sends the file,
 * and on success submitData registers the server-side name in the current directory, then
 * refreshes the list.
 */
package com.fd.eo.netfolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.dialog.ChooseDialog;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.entity.UploadEntity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DateUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.CrumbView;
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

public class NetFolderActivity extends BaseActivity {
    @BindView(R.id.crumb_view)
    CrumbView crumbView;
    @BindView(R.id.container_fl)
    FrameLayout containerFL;
    @BindView(R.id.create_folder_btn)
    Button createFolderBtn;

    private TitleBuilder mTitleBuilder;
    private TipsDialog mTipsDialog;
    private ChooseDialog chooseDialog;
    /**
     * One request code serves folder creation, image picking and document picking;
     * onActivityResult tells them apart by result code.
     */
    private final int REQUEST_CODE = 0x3001;

    /**
     * The directory id is 0 for the root shown at start.
     */
    private long curDirID;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_folder);
        ButterKnife.bind(this);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setBackImageVisible(true).setLeftTextOrImageListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setMiddleTitleText("云盘");
        chooseDialog = new ChooseDialog(NetFolderActivity.this);
        mTipsDialog = new TipsDialog(NetFolderActivity.this);
        crumbView.setActivity(this);
        setCurDirId(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setBreadCrumbTitle("云盘");
        // The root fragment is tagged "0", which matches curDirID + "" when updateData refreshes
        // the root.
        ft.replace(R.id.container_fl, NetFolderFragment.getInstance(0), "0");
        ft.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity state has been saved, accepting
        // that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void setCurDirId(long dirId) {
        this.curDirID = dirId;
    }

    @OnClick(R.id.create_folder_btn)
    void onCreateFolder() {
        Bundle bundle = new Bundle();
        bundle.putLong("dir_id", curDirID);
        // CreateFolderActivity receives the current directory as "dir_id"; it is expected to
        // return Constants.RESULT_CODE_CREATE_FOLDER to trigger a refresh.
        toActivityForResult(REQUEST_CODE, bundle, CreateFolderActivity.class);
    }

    @OnClick(R.id.upload_btn)
    void onUpload() {
        chooseDialog.showTipsDialog("请选择上传文件类型", new ChooseDialog.ChooseListener() {
            @Override
            public void onChoose(String selectWhat) {
                // Only "image" and "doc" start a picker; any other choice does nothing.
                if (selectWhat.equals("image")) {//选择图片
                    Intent intent = new Intent(NetFolderActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (selectWhat.equals("doc")) {//选择文档
                    toActivityForResult(REQUEST_CODE, FilePickerActivity.class);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            // Result code 1004 is handled as the image-picker result, and only the first selected
            // item's path is used.
            if (resultCode == 1004) {//选图片
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String path = imageList.get(0).path;
                // The type check runs before the confirmation dialog, so an unsupported image
                // never reaches upload.
                if (!CommonUtils.isImage(path)) {
                    showErrorSnackbar("不支持上传此图片类型!");
                    return;
                }
                final File file = new File(path);
                final String fileName = file.getName();
                //确定上传
                mTipsDialog.showTipsDialog("确定上传此图片？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        // The mark "image" or "document" is later sent as BackInfo in submitData.
                        upload(file, fileName, "image");
                    }

                    @Override
                    public void cancel() {
                        showDefaultSnackbar("取消上传附件");
                    }
                });
            } else if (resultCode == Constants.RESULT_CODE_CREATE_FOLDER) {
                //刷新界面
                updateData();
            } else if (resultCode == Constants.RESULT_CODE_SELECT_DIRECT) {//选文档
                String fileStr = data.getStringExtra("filePath");
                // isCanUpload decides whether the picked document type is accepted.
                if (!isCanUpload(fileStr)) {
                    showErrorSnackbar("暂不支持上传此类型文件!");
                    return;
                }
                final File file = new File(fileStr);
                final String fileName = file.getName();
                //确定上传
                mTipsDialog.showTipsDialog("确定上传此文件？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        upload(file, fileName, "document");
                    }

                    @Override
                    public void cancel() {
                        showDefaultSnackbar("取消上传附件");
                    }
                });
            }
        }
    }

    private void updateData() {
        //获取当前fragment
        FragmentManager fragmentManager = crumbView.getFragmentManager();
        // Fragments are tagged with their directory id as text, for example 12 gives "12"; if no
        // fragment has that tag, nothing is refreshed.
        NetFolderFragment netFolderFragment = (NetFolderFragment) fragmentManager.findFragmentByTag(curDirID + "");
        if (netFolderFragment != null) {
            netFolderFragment.updateDatas();
        }
    }

    /**
     * Registers an already uploaded file: it posts the token, the server-side name (as both
     * FileName and FilePath), the mark as BackInfo, and curDirID to DocCenter, with DirOrFile "0".
     */
    private void submitData(String nowName, String fileName, String mark) {
        DateUtils.getCurrentDateTime();
        String url = Constants.SERVER + "DocCenter";
        PostRequest request = OkHttpUtils.post(url)
                .params("Token", token)
                .params("FileName", nowName)
                .params("BianHao", "111")
                .params("BackInfo", mark)
                .params("DirID", String.valueOf(curDirID))
                .params("FilePath", nowName)
                .params("DirOrFile", "0");
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // This closes the loading dialog that upload opened in onBefore and left open
                // through both requests.
                dismissLoadingDialog();
                Type type = new TypeToken<LinkedList<ResultEntity>>() {
                }.getType();
                Gson gson = new Gson();
                // The reply is a JSON list, and only the first element's code is read. 0 means
                // added, after which the current folder reloads; CODE_200 means not logged in;
                // CODE_300 means failure; any other code shows nothing.
                LinkedList<ResultEntity> resultEntities = gson.fromJson(s, type);
                switch (resultEntities.get(0).getCode()) {
                    case 0:
                        showToast("文件添加成功!");
                        //刷新界面
                        updateData();
                        break;
                    case Constants.CODE_200:
                        showToast("没有登录!");
                        break;
                    case Constants.CODE_300:
                        showToast("文件添加失败!");
                        break;
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // On a network error the loading dialog is closed and the shared net_error string
                // is shown.
                dismissLoadingDialog();
                showErrorSnackbar(getResources().getString(R.string.net_error));
            }
        });

    }

    private void upload(final File file, final String fileName, final String mark) {
        String url = Constants.SERVER + "UploadFiles";
        // The connection timeout is 10 * 60 * 1000 = 600000 ms, ten minutes, to allow large files.
        PostRequest request = OkHttpUtils.post(url).connTimeOut(10 * 60 * 1000).params("Token", token).params("File", file);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog opens before the request starts and stays up until the upload
                // fails or submitData answers.
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                //上传完成，提交信息
                Type type = new TypeToken<LinkedList<UploadEntity>>() {
                }.getType();
                Gson gson = new Gson();
                LinkedList<UploadEntity> uploadEntities = gson.fromJson(s, type);
                UploadEntity uploadEntity = uploadEntities.get(0);
                // CODE_200 means not logged in, and any code other than CODE_100 counts as
                // failure; only CODE_100 goes on to register the file.
                if (uploadEntity.getCode() == Constants.CODE_200) {
                    dismissLoadingDialog();
                    showErrorSnackbar("请登录");
                } else if (uploadEntity.getCode() != Constants.CODE_100) {
                    dismissLoadingDialog();
                    showErrorSnackbar("上传失败");
                } else {
                    //上传成功
                    String nowName = uploadEntity.getNowName();
                    // The dialog is deliberately left open here; submitData's callbacks dismiss
                    // it.
                    submitData(nowName, fileName, mark);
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

    @Override
    public void onBackPressed() {
        // With one fragment left, the activity finishes; otherwise the crumb view's backToFirst
        // handles the step back. The title bar's back icon also ends up here.
        if (crumbView.getNumFrags() == 1) {
            finishActivity();
        } else {
            crumbView.backToFirst();
        }
    }
}
