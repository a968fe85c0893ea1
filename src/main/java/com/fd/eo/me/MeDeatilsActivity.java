/*
 * Fetches the signed-in user's details when the screen opens and fills four text views with name,
 * unit, department and position. initData sets the layout, binds the views and the title bar, and
 * only then calls getData, because onResponse writes into those views. A null or empty result is
 * reported like a network error, and only the first entity of the returned list is shown.
 */
package com.fd.eo.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.entity.MeDeatilsEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MeDeatilsActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.danwei_tv)
    TextView danweiTV;
    @BindView(R.id.bumen_tv)
    TextView bumenTV;
    @BindView(R.id.zhiwei_tv)
    TextView zhiweiTV;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_deatils);
        ButterKnife.bind(this);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("个人详情").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        getData();

    }
    private void getData() {
        String url = Constants.SERVER + "UserDetails";
        // TypeToken preserves the generic list type so JsonCallback can parse the JSON into
        // LinkedList<MeDeatilsEntity>.
        Type type = new TypeToken<LinkedList<MeDeatilsEntity>>() {
        }.getType();
        // Sends the token inherited from BaseActivity under the lowercase key "token".
        OkHttpUtils.get(url)
                .params("token", token)
                .execute(new JsonCallback<LinkedList<MeDeatilsEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<MeDeatilsEntity> meDeatilsEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // With nothing to show, the network error message is reused and the text
                        // views keep their layout text.
                        if (meDeatilsEntities == null || meDeatilsEntities.isEmpty()) {
                            showErrorSnackbar(getResources().getString(R.string.net_error));
                            return;
                        }
                        // The server answers with a list; only its first element fills the views.
                        MeDeatilsEntity meDeatilsEntity = meDeatilsEntities.get(0);

                        nameTV.setText(meDeatilsEntity.getTrueName());
                        danweiTV.setText(meDeatilsEntity.getDanWeiName());
                        bumenTV.setText(meDeatilsEntity.getBuMenName());
                        zhiweiTV.setText(meDeatilsEntity.getZhiWei());
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Runs JsonCallback's own error handling before hiding the dialog and
                        // showing the message.
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
