/*
 * Edits either the user's nickname or their introduction on one screen, chosen by the integer
 * extra extra_mine_name_type read in initViews. The header confirm container sends the trimmed
 * text to updateName, which posts a signed update request. On success the in-memory user from
 * UserCfg is changed and written back to shared preferences, the screen closes, and a follow-up
 * cache-clear request is sent. In introduction mode a TextWatcher keeps a live count against a
 * 100-character limit.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;

import java.util.Map;

public class SetNameActivity extends BaseActivity {


    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.myname_edit)
    EditText mynameEdit;
    @BindView(R.id.myname_size_tv)
    TextView mynameSizeTv;

    @BindView(R.id.head_goback_Lin)
    LinearLayout mheadGobackLin;

    @BindView(R.id.head_title_tv)
    TextView mheadTitleTv;
    @BindView(R.id.head_right_tv)
    TextView mheadRightTv;

    @BindView(R.id.head_right_lin)
    LinearLayout mheadRightLin;
    private SharePreHelper sharePreHelper;

    /**
     * Mode read from the intent: 1 edits the nickname and 2 the introduction. The default 0
     * configures neither edit field, although onViewClicked and updateName treat every value other
     * than 1 as introduction mode.
     */
    private int nameType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setname);
        sharePreHelper = SharePreHelper.getInstance();
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
    mheadRightLin.setVisibility(View.VISIBLE);
        nameType=getIntent().getIntExtra("extra_mine_name_type", 0);
        User user = UserCfg.getInstance().getUser();
        // Each mode fills its own field from the cached user when one exists, moves the cursor to
        // the end and hides the other field. Only mode 2 shows the counter and attaches the
        // watcher.
        if (1 == nameType) {
            mheadRightTv.setText(R.string.title_mine_yes);
            mheadTitleTv.setText(R.string.title_mine_name);
            if(user!=null) {
                nameEdit.setText(UserCfg.getInstance().getUser().getUser_name());
                nameEdit.setSelection(nameEdit.length());
            }
            nameEdit.setVisibility(View.VISIBLE);
            mynameEdit.setVisibility(View.GONE);
            mynameSizeTv.setVisibility(View.GONE);

        } else if (2 == nameType) {
            mheadRightTv.setText(R.string.title_mine_yes);
            mheadTitleTv.setText(R.string.title_mine_myname);
            if(user!=null) {
                mynameEdit.setText(UserCfg.getInstance().getUser().getIntroduce());
                mynameEdit.setSelection(mynameEdit.length());
            }
            nameEdit.setVisibility(View.GONE);
            mynameEdit.setVisibility(View.VISIBLE);
            mynameSizeTv.setVisibility(View.VISIBLE);
            mynameEdit.addTextChangedListener(myNameWatcher);
        }
    }

    /**
     * Tracks the introduction length, so 57 characters shows 57/100. Past 100 it shows a toast and
     * removes the range from one before the cursor to the selection end, which is the character
     * just typed when nothing is selected. It then writes the text back and puts the cursor at the
     * saved start.
     */
    TextWatcher myNameWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saved here because onTextChanged always runs before afterTextChanged, which reads
            // the length from this field.
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = mynameEdit.getSelectionStart();
            selectionEnd = mynameEdit.getSelectionEnd();
            //TextView显示已输入字数
            mynameSizeTv.setText(text.length() + "/100");
            if (text.length() > 100) {
                Toast.makeText(SetNameActivity.this,
                        "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                        .show();
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                mynameEdit.setText(s);
                mynameEdit.setSelection(tempSelection);
            }
        }
    };


    /**
     * The bundle may be null. Then no mode extra reaches the activity, and it opens with nameType
     * 0.
     */
    public static void start(Context context,Bundle bundle) {
        Intent intent = new Intent(new Intent(context, SetNameActivity.class));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    @OnClick({R.id.head_goback_Lin, R.id.head_right_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_right_lin:
                String name ;
                if(nameType==1){
                    name=nameEdit.getText().toString().trim();
                }else{
                    name=mynameEdit.getText().toString().trim();
                }
                // Empty or whitespace-only input is dropped without a message; no request is sent
                // and the screen stays open.
                if(!TextUtils.isEmpty(name)){
                    updateName(name);
                }
                break;
            case R.id.head_goback_Lin:
                finish();
                break;
        }
    }


    /**
     * 修改昵称或简介
     */
    private void updateName(final String msg) {
        // The server field name and the progress text follow the mode: user_name for nameType 1,
        // introduce for any other value.
        String key;
        String loadstat;
        if(nameType==1){
            loadstat="正在为主人设置新昵称";
            key="user_name";
        }else{
            loadstat="正在修改主人简介";
            key="introduce";
        }
        showProgressDialog("请稍等", loadstat);
        String url = BaseApi.getUpdateUserMessageUrl();
        // The signed parameters pair id with the current token, and the chosen field name with the
        // new text.
        Map<String, String> params = BaseApi.buildSignedParams(
                this,
                "id", UserCfg.getInstance().getToken(),key,msg);
        GsonRequestFactory.createObjectRequest(this, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object res) {
                dismissProgressDialog();
                // The local copy changes only after the server accepts the update, so a failed
                // request leaves the cached user as it was.
                if(nameType==1){
                    UserCfg.getInstance().getUser().setUser_name(msg);
                }else{
                    UserCfg.getInstance().getUser().setIntroduce(msg);
                }
                if (sharePreHelper != null) {
                    sharePreHelper.setCachedUser(UserCfg.getInstance().getUser());
                }
                // finish is requested only if the activity is not already finishing; the toast and
                // the cache-clear call still run afterwards.
                if(!isFinishing()){
                    finish();
                }
                SetNameActivity.this.showToast("修改成功.");
                clearRedisCache();
            }
            @Override
            public void onError(int code, String errorMessage) {
                dismissProgressDialog();
                SetNameActivity.this.showToast("修改失败:" + errorMessage);
            }
        }, this, null, params);
    }

    /**
     * Sends a signed request with no extra parameters and ignores both outcomes, so a failure here
     * never affects the name change that has already completed.
     */
    private void clearRedisCache() {
        String url = BaseApi.getClearRedisUrl();
        Map<String, String> params = BaseApi.buildSignedParams(
                this);
        GsonRequestFactory.createObjectRequest(
                this, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
            @Override
            public void onError(int code, String errorMessage) {
            }
        }, this, null, params);

    }
}
