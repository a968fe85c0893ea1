/*
 * Shows one work log entry: reads the entry id and type from the launching intent, fetches the
 * entry from the server, and fills a header, an attachment grid and up to two reply blocks.
 * initData binds the views, hides the header and both reply blocks, and starts getLogDetailsData.
 * The fetch callback decides what becomes visible and sets isCanReply, which toReply checks before
 * opening ReplyActivity. When ReplyActivity returns the reply result code, onActivityResult
 * fetches again so that the new reply appears. The grid's click handler and the fetch callback
 * share the attachment list fujians.
 */
package com.fd.eo.log;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.DownFileAdapter;
import com.fd.eo.entity.LogDetailsEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.FixedGridView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志详情
 */
public class LogDetalisActivity extends BaseActivity {
    @BindView(R.id.log_details_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.header)
    LinearLayout headerLL;
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.reply1)
    LinearLayout reply1;//回复
    @BindView(R.id.reply2)
    LinearLayout reply2;//最终回复
    @BindView(R.id.name_tv1)
    TextView nameTV1;
    @BindView(R.id.content_tv1)
    TextView contentTV1;
    @BindView(R.id.date_tv1)
    TextView dateTV1;
    @BindView(R.id.zhiwei_tv)
    TextView zhiweiTV;
    @BindView(R.id.danwei_tv)
    TextView danweiTV;
    @BindView(R.id.bumen_tv)
    TextView bumenTV;
    @BindView(R.id.true_name_tv)
    TextView trueNameTV;
    @BindView(R.id.name_tv2)
    TextView nameTV2;
    @BindView(R.id.content_tv2)
    TextView contentTV2;
    @BindView(R.id.date_tv2)
    TextView dateTV2;
    @BindView(R.id.reply_fl)
    FrameLayout replyFL;//回复容器
    @BindView(R.id.file_gv)
    FixedGridView fileGV;
    @BindView(R.id.type_iv)
    ImageView mTypeIV;
    /**
     * Entry id taken from the intent; it is sent as the ID query parameter and passed on to
     * ReplyActivity.
     */
    private int id;
    /**
     * Log type from the intent; it only selects the type icon.
     */
    private String type;
    private TitleBuilder mTitleBuilder;
    /**
     * Backing list of mDownFileAdapter; each fetch refills it in place, so the adapter always sees
     * the same list object.
     */
    private ArrayList<String> fujians;
    private DownFileAdapter mDownFileAdapter;
    /**
     * Stays false until a fetch succeeds, so tapping reply before data arrives shows the error
     * instead of opening ReplyActivity.
     */
    private boolean isCanReply;
    /**
     * Pairs the ReplyActivity launch with its result in onActivityResult.
     */
    private final int REQUEST_CODE = 1125;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_log_detalis);
        // Binding must come after setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        id = getIntent().getExtras().getInt("id");
        type = getIntent().getExtras().getString("type");
        // A type that matches none of the three constants leaves the icon as the layout defines
        // it.
        if (type.equals(Constants.LOG_DAY)) {
            mTypeIV.setImageResource(R.mipmap.yitian);
        } else if (type.equals(Constants.LOG_WEEK)) {
            mTypeIV.setImageResource(R.mipmap.qitian);
        } else if (type.equals(Constants.LOG_YEAR)) {
            mTypeIV.setImageResource(R.mipmap.nian);
        }
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setBackImageVisible(true)
                .setMiddleTitleText("日志详情").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // These stay hidden until a non-empty answer arrives, so a failed or empty load never
        // shows blank blocks.
        headerLL.setVisibility(View.GONE);
        reply1.setVisibility(View.GONE);
        reply2.setVisibility(View.GONE);

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this, fujians);
        fileGV.setAdapter(mDownFileAdapter);
        // position indexes fujians, the list the adapter was built on; the lambda's id parameter
        // hides the entry id field. Image attachments go to downFile and every other file goes to
        // downloadAndReadDocument.
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fujianStr = fujians.get(position);
                if (CommonUtils.isImage(fujianStr)) {
                    downFile(fujianStr);
                } else {
                    downloadAndReadDocument(fujianStr);
                }
            }
        });
        // This is the first fetch; a reply result triggers a later one.
        getLogDetailsData();
    }

    /**
     * 回复
     */
    @OnClick(R.id.reply_btn)
    void toReply() {
        // isCanReply is true only after a successful fetch found no final reply.
        if (isCanReply) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            // The launch uses REQUEST_CODE so onActivityResult can recognise the return and
            // refresh.
            toActivityForResult(REQUEST_CODE, bundle, ReplyActivity.class);
        } else {
            showErrorSnackbar("回复条数不能大于2");
        }
    }

    /**
     * Sends a GET to WorkRiZhi with the token and this entry's ID, and parses the JSON list of
     * which only the first element is used.
     */
    private void getLogDetailsData() {
        Type type = new TypeToken<LinkedList<LogDetailsEntity>>() {
        }.getType();
        String url = Constants.SERVER + "WorkRiZhi";
        GetRequest getRequest = OkHttpUtils.get(url)
                .params("Token", token)
                .params("ID", id + "");
        getRequest.execute(new JsonCallback<LinkedList<LogDetailsEntity>>(type) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog opened here is dismissed in both onResponse and onError.
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, LinkedList<LogDetailsEntity> logDetailsEntities, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                // An empty list, or a first element whose code equals CODE_300, counts as no data:
                // the snackbar shows and the header stays hidden.
                if (logDetailsEntities.isEmpty() || logDetailsEntities.get(0).getCode() == Constants.CODE_300) {
                    showErrorSnackbar(getResources().getString(R.string.no_more_txt));
                    return;
                }
                headerLL.setVisibility(View.VISIBLE);
                // Roles 0 and 5 get no reply container; every other role sees it.
                if (roles == 0 || roles == 5)
                    replyFL.setVisibility(View.GONE);
                else
                    replyFL.setVisibility(View.VISIBLE);
                LogDetailsEntity logDetailsEntity = logDetailsEntities.get(0);
                //设置标题
                titleTV.setText(logDetailsEntity.getTitleStr());
                //内容
                try {
                    // The content arrives DES-encrypted and holds HTML; if decryption fails the
                    // error is only logged and the text view keeps its earlier text.
                    String contentStr = DESUtils.decrypt(logDetailsEntity.getContentStr());
                    contentTV.setText(Html.fromHtml(contentStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //日志日期
                dateTV.setText("日期：" + logDetailsEntity.getTimeStr().split("T")[0]);
                //日志人职务
                zhiweiTV.setText(logDetailsEntity.getZhiWei());
                //日志人单位
                danweiTV.setText(logDetailsEntity.getDanWeiName());
                //日志人部门
                bumenTV.setText(logDetailsEntity.getBuMenName());
                //日志人姓名
                trueNameTV.setText(logDetailsEntity.getTrueName());
                //附件
                fujians.clear();
                // Attachments come as one string, split on "||" when that appears and on commas
                // otherwise; "a.jpg||b,c.doc" gives two names, while "a.jpg,b.doc" also gives two.
                String fuJianStr = logDetailsEntity.getFuJianStr();
                // An empty string leaves the list cleared, so the grid shows no attachments after
                // the refresh below.
                if (!CommonUtils.isEmpty(fuJianStr)) {
                    String[] fujianStrs = null;
                    if (fuJianStr.contains("||")) {
                        fujianStrs = fuJianStr.split("\\|\\|");
                    } else {
                        fujianStrs = fuJianStr.split(",");
                    }
                    for (String fj : fujianStrs) {
                        fujians.add(fj);
                    }
                }
                // Required because fujians was changed in place rather than handed to the adapter
                // again.
                mDownFileAdapter.notifyDataSetChanged();
                //回复
                String replyStr1 = logDetailsEntity.getReplyStr();
                // The first reply block appears only when reply text exists; that text is
                // decrypted the same way as the content.
                if (!CommonUtils.isEmpty(replyStr1)) {
                    reply1.setVisibility(View.VISIBLE);
                    nameTV1.setText(logDetailsEntity.getReplyUser());
                    // split("T")[0] keeps only the date part of a date-T-time timestamp.
                    dateTV1.setText(logDetailsEntity.getReplyTime().split("T")[0]);
                    try {
                        contentTV1.setText(DESUtils.decrypt(logDetailsEntity.getReplyStr()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    reply1.setVisibility(View.GONE);
                }
                //最终回复
                String replyStr2 = logDetailsEntity.getReplyStr2();
                // A final reply closes replying: isCanReply becomes false, so toReply shows the
                // error from then on.
                if (!CommonUtils.isEmpty(replyStr2)) {
                    isCanReply = false;
                    reply2.setVisibility(View.VISIBLE);
                    nameTV2.setText(logDetailsEntity.getReplyUser2());
                    dateTV2.setText(logDetailsEntity.getReplyTime2().split("T")[0]);
                    try {
                        contentTV2.setText(DESUtils.decrypt(logDetailsEntity.getReplyStr2()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no final reply another reply is allowed, even if the first block is
                    // already filled.
                    isCanReply = true;
                    reply2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Only the loading dialog is dismissed; the views keep whatever an earlier fetch
                // put there.
                dismissLoadingDialog();
                showErrorSnackbar(getResources().getString(R.string.net_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from this request with the reply result code refreshes; a cancel or any
        // other code leaves the screen as it is.
        if (requestCode == REQUEST_CODE && resultCode == Constants.RESULT_CODE_REPLY) {
            getLogDetailsData();
        }
    }
}
