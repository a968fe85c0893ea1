/*
 * Screen that creates a folder inside the directory whose id arrives as the long "dir_id" extra.
 * The create button runs createFolder(), which checks the trimmed name and posts it to the
 * DocCenter endpoint. The post carries the token, the parent id and several fixed request fields.
 * The response is received as a raw string and parsed here with Gson. The first entity's code then
 * decides whether the screen sets RESULT_CODE_CREATE_FOLDER and closes, or shows a message.
 */
package com.fd.eo.netfolder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新建文件夹（在dir_id所指的文件夹中）
 */
public class CreateFolderActivity extends BaseActivity {

    private EditText folderNameET;
    private long dirId;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_folder);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("新建文件夹").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Defaults to 0 when the caller supplies no "dir_id", and that value is sent unchanged as
        // DirID.
        dirId = getIntent().getLongExtra("dir_id", 0);
        folderNameET = (EditText) findViewById(R.id.folder_name_et);
        findViewById(R.id.create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolder();
            }
        });
    }

    private void createFolder() {
        String folderName = folderNameET.getText().toString().trim();
        // The name is trimmed before this check, so a name made only of spaces is rejected before
        // any request is made.
        if (CommonUtils.isEmpty(folderName)) {
            showErrorSnackbar("请输入文件夹名称!");
            return;
        }
        String url = Constants.SERVER + "DocCenter";
        // BianHao, BackInfo and DirOrFile get the same literal values in every request. Only
        // FileName and DirID change with the user's input and the intent.
        OkHttpUtils.post(url)
                .params("Token", token)
                .params("FileName", folderName)
                .params("BianHao", "111")
                .params("BackInfo", "dir")
                .params("DirID", String.valueOf(dirId))
                .params("DirOrFile", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // The TypeToken subclass keeps the type LinkedList<ResultEntity>, so Gson
                        // builds ResultEntity objects instead of generic maps.
                        Type type = new TypeToken<LinkedList<ResultEntity>>() {
                        }.getType();
                        LinkedList<ResultEntity> resultEntities = new Gson().fromJson(s, type);
                        // Success here is code 0, not Constants.CODE_100 as in ReplyActivity.
                        // CODE_200 shows a login prompt as a toast. Any other code shows an error
                        // snackbar and keeps the screen open so the user can retry.
                        switch (resultEntities.get(0).getCode()) {
                            case 0:
                                showToast("文件夹创建成功!");
                                setResult(Constants.RESULT_CODE_CREATE_FOLDER);
                                finishActivity();
                                break;
                            case Constants.CODE_200:
                                showToast("没有登录!");
                                break;
                            default:
                                showErrorSnackbar("文件夹创建失败!");
                                break;
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The loading dialog shown in onBefore is dismissed on failure as well as
                        // on success.
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
