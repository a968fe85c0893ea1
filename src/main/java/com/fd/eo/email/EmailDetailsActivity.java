package com.fd.eo.email;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.DownFileAdapter;
import com.fd.eo.entity.EmailEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.FixedGridView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class EmailDetailsActivity extends BaseActivity {


    @BindView(R.id.scroll_container)
    ScrollView mScrollView;
    @BindView(R.id.send_tv)
    TextView sendTV;
    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.shou_tv)
    TextView shouTV;
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.shou_tv2)
    TextView shouTV2;
    @BindView(R.id.date_tv2)
    TextView dateTV2;
    @BindView(R.id.file_gv)
    FixedGridView fileGV;
    private int id;
    private DownFileAdapter mDownFileAdapter;
    private ArrayList<String> fujians;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_email_details);
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("邮件详情")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                });

        id = getIntent().getExtras().getInt("id");

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this, fujians);
        fileGV.setAdapter(mDownFileAdapter);
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String fujianStr = fujians.get(i);
                if (CommonUtils.isImage(fujianStr)){
                    downFile(fujianStr);
                }else {
                    downloadAndReadDocument(fujianStr);
                }
            }
        });

        getData();
    }

    private void getData() {
        Type type = new TypeToken<LinkedList<EmailEntity>>(){}.getType();
        String url = Constants.SERVER + "LanEmailShou";
        OkHttpUtils.get(url)
                .params("Token", token)
                .params("ID", id + "")
                .execute(new JsonCallback<LinkedList<EmailEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<EmailEntity> emailEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();

                        EmailEntity emailEntity = emailEntities.get(0);
                        sendTV.setText("发件人：" + emailEntity.getFromUser());

                        dateTV.setText("时间：" + emailEntity.getTimeStr().split("T")[0]);

                        dateTV2.setText(emailEntity.getTimeStr().split("T")[0]);
                        shouTV.setText("收件人：" + emailEntity.getToUser());
                        shouTV2.setText(emailEntity.getFromUser());
                        titleTV.setText(emailEntity.getEmailTitle());

                        try {
                            String contentStr = DESUtils.decrypt(emailEntity.getEmailContent());
                            contentTV.setText(Html.fromHtml(contentStr));
                        }catch (Exception e){
                            contentTV.setText("");
                            e.printStackTrace();
                        }

                        fujians.clear();
                        String fuJian = emailEntity.getFuJian();
                        if (!CommonUtils.isEmpty(fuJian)){
                            String[] fujianStrs;
                            if (fuJian.contains("||")){
                                fujianStrs = fuJian.split("\\|\\|");
                            }else {
                                fujianStrs = fuJian.split(",");
                            }
                            for (String fj : fujianStrs) {
                                fujians.add(fj);
                            }
                        }
                        mDownFileAdapter.notifyDataSetChanged();

                        mScrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
