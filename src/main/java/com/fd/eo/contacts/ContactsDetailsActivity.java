/*
 * Shows one member's details. initData reads the "userId" extra set by the list screen, then
 * getData requests that member by ID and fills seven text views from the first entry of the
 * response. The loading dialog covers the request and is dismissed on both success and error.
 */
package com.fd.eo.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.entity.MembersEntity;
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

public class ContactsDetailsActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTV;

    @BindView(R.id.danwei_tv)
    TextView danweiTV;

    @BindView(R.id.bumen_tv)
    TextView bumenTV;

    @BindView(R.id.zhiwei_tv)
    TextView zhiweiTV;

    @BindView(R.id.phone_tv)
    TextView phoneTV;

    @BindView(R.id.qq_tv)
    TextView qqTV;

    @BindView(R.id.email_tv)
    TextView emailTV;

    /**
     * Member id read from the intent in initData and sent as the "ID" parameter by getData.
     */
    private int id;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts_details);
        ButterKnife.bind(this);

        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("个人详情")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        // Must run before getData, which sends this id. Bundle.getInt returns 0 when the "userId"
        // key is absent.
        id = getIntent().getExtras().getInt("userId");
        getData();
    }

    //获取通讯录详细数据
    private void getData() {
        // This is the same endpoint the list screen uses, here narrowed by an ID parameter, so the
        // body is still parsed as a list of members.
        Type type = new TypeToken<LinkedList<MembersEntity>>() {
        }.getType();
        String url = Constants.SERVER + "DepartmentPerson";
        OkHttpUtils.get(url)
                .params("Token", token)
                .params("ID", String.valueOf(id))
                .execute(new JsonCallback<LinkedList<MembersEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<MembersEntity> membersEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first member is shown; an empty list makes get(0) throw
                        // IndexOutOfBoundsException.
                        MembersEntity membersEntity = membersEntities.get(0);
                        nameTV.setText(membersEntity.getTrueName());
                        danweiTV.setText(membersEntity.getDanWeiName());
                        bumenTV.setText(membersEntity.getBuMenName());
                        zhiweiTV.setText(membersEntity.getZhiWei());
                        phoneTV.setText(membersEntity.getTel());
                        qqTV.setText(membersEntity.getQQ());
                        emailTV.setText(membersEntity.getEmail());
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On failure the text views keep their layout defaults and only the
                        // net_error snackbar appears.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
