/*
 * Runs a search screen that keeps a search history through RecordsDao and shows search results in
 * the pager list inherited from BasePagerFragment. The history lives in two lists. allRecords is
 * loaded once from storage, and new keywords are appended at its end. displayedRecords holds at
 * most five entries, which refreshRecentList rebuilds newest first. Pressing Enter or tapping a
 * history row stores the keyword if it is new, calls loadData and hides the history panel; typing
 * filters the history through querySimilarRecords, and emptying the box brings back the recent
 * list. Results arrive through onPageLoaded, and EventBus events from other screens edit the
 * loaded items and reload them as a refresh, while showSuggestions and isInitialState decide which
 * panel shows and what the cancel button does.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Search.RecordsDao;
import com.dordefen.tribes.Search.SearchAdapter;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.dordefen.tribes.adapters.RecommendAdapter;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener,
        SearchAdapter.OnClickListener {

    @BindView(R.id.search_edittext)
    EditText mSearchEdittext;
    @BindView(R.id.search_deselect)
    TextView mSearchDeselect;
    @BindView(R.id.search_recently)
    TextView mSearchRecently;
    @BindView(R.id.search_all)
    TextView mSearchAll;
    @BindView(R.id.search_lin)
    LinearLayout mSearchLin;
    @BindView(R.id.search_lv)
    ListView mSearchLv;

    private List<String> allRecords;            //所有的搜索记录
    private List<String> displayedRecords;      //最近的5条记录，界面显示的列表
    private RecordsDao recordsDao;
    private String keyword;
    private SearchAdapter searchAdapter;
    /**
     * True means updateListVisibility shows the history panel and empties the results; each search
     * sets it false, and a non-null result sets it back to true, so clearing the box after a
     * search brings the history back.
     */
    private boolean showSuggestions = true;
    /**
     * True while no search is shown; onViewClicked reads it to choose between closing the activity
     * and just clearing the box.
     */
    private boolean isInitialState = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initListeners, which uses every bound view.
        ButterKnife.bind(this, root);
        initListeners();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListeners() {
        recordsDao = new RecordsDao(getActivity());
        displayedRecords = new ArrayList<>();
        allRecords = new ArrayList<>();
        // Storage is read only here; later adds and deletes change both this list and recordsDao
        // so the two stay in step.
        allRecords.addAll(recordsDao.getRecordsList());
        // Filled before the adapter is created, so the first rows are the five newest records.
        refreshRecentList();


        searchAdapter = new SearchAdapter(getActivity());
        searchAdapter.setItems(displayedRecords);
        // With no history, setHintVisible(true) hides the "recent" and "clear all" labels; the
        // name is inverted against what it does.
        if (displayedRecords.size() == 0) {
            setHintVisible(true);
        }
        mSearchLv.setAdapter(searchAdapter);
        searchAdapter.setOnDeleteClickListener(this);

        mSearchEdittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up, so checking ACTION_DOWN makes one
                // Enter press run one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = mSearchEdittext.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // A keyword already stored is not added again, so it keeps its old place
                        // in the recent list; the search still runs.
                        if (!recordsDao.hasRecord(keyword)) {
                            allRecords.add(keyword);
                            recordsDao.addRecord(keyword);
                            refreshRecentList();
                            // The adapter may still hold the filtered list set by
                            // afterTextChanged, so it is pointed back at the recent list.
                            searchAdapter.setItems(displayedRecords);
                        }
                        loadData(true, false);
                        mSearchEdittext.setCursorVisible(false);
                        // Hiding the history panel and leaving the initial state means the cancel
                        // button now clears the box instead of closing the screen.
                        showSuggestions = false;
                        isInitialState = false;
                        updateListVisibility();
                    } else {
                        Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_LONG).show();
                    }

                }
                // Returning false does not consume the key, so the EditText still gets it.
                return false;
            }
        });

        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search hides the cursor, so any edit shows it again.
                mSearchEdittext.setCursorVisible(true);
                String tempName = mSearchEdittext.getText().toString();
                //模糊查询
                searchAdapter.setItems(recordsDao.querySimilarRecords(tempName));
                // For empty text, updateListVisibility uses the current showSuggestions: after a
                // search "cat" it is false, then true once results arrive, and clearing the box
                // then shows the history and empties the results.
                if (TextUtils.isEmpty(tempName)) {
                    updateListVisibility();
                    refreshRecentList();
                    searchAdapter.setItems(displayedRecords);
                    // Back in the initial state, so a second press on cancel closes the screen.
                    isInitialState = true;
                }
            }
        });

        mSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoftInputUtils.hideSoftInput(mSearchEdittext, getActivity());
                // setText runs afterTextChanged before the search, and loadData reads the query
                // from the box, so the text must be set before loadData.
                mSearchEdittext.setText((String) parent.getItemAtPosition(position));
                mSearchEdittext.requestFocus();
                // Puts the cursor at the end of the text that was filled in.
                mSearchEdittext.setSelection(mSearchEdittext.getText().toString().length());
                loadData(true, false);
                showSuggestions = false;
                isInitialState = false;
                updateListVisibility();
            }
        });
        // Clicks on search results arrive in onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Passing true hides the two history labels and passing false shows them; it is used to mark
     * the "no history" state.
     */
    private void setHintVisible(boolean visible) {
        if (visible) {
            mSearchRecently.setVisibility(View.GONE);
            mSearchAll.setVisibility(View.GONE);
        } else {
            mSearchRecently.setVisibility(View.VISIBLE);
            mSearchAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the history panel (list and its container) and the results; showing the
     * history also empties the results adapter.
     */
    private void updateListVisibility() {
        if (showSuggestions) {
            mSearchLv.setVisibility(View.VISIBLE);
            mSearchLin.setVisibility(View.VISIBLE);
            adapter.clearItems();
        } else {
            mSearchLv.setVisibility(View.GONE);
            mSearchLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext(), "extra_fragment_Search");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public int getRecyclerId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshId() {
        return -1;
    }

    /**
     * 刷新最近搜索记录,只显示最近5条记录
     */
    private void refreshRecentList() {
        // Cleared and refilled in place, so the field keeps the same list object.
        displayedRecords.clear();
        // Walks from the end of allRecords and stops at five entries, so [a,b,c,d,e,f,g] gives
        // [g,f,e,d,c]; an empty history gives an empty list.
        for (int i = allRecords.size() - 1; i >= 0 && displayedRecords.size() < 5; i--) {
            displayedRecords.add(allRecords.get(i));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.search_all, R.id.search_deselect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_all:
                DialogBase dialogBase = new DialogBase.DialogBuilder(getActivity()).
                        setContent("确定要全部清除吗？").
                        setTitle("提示").
                        setOkText("确定").
                        setCancelText("取消").
                        setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the OK button wipes the history: the memory list, the
                                // recent list, storage and the adapter, and then the labels are
                                // hidden.
                                if (which == R.id.id_bt_dialog_ok) {
                                    allRecords.clear();
                                    refreshRecentList();
                                    recordsDao.deleteAllRecords();
                                    searchAdapter.clearItems();
                                    setHintVisible(true);
                                }
                            }
                        }).build();
                // The dialog can be closed only through its buttons.
                dialogBase.setCanceledOnTouchOutside(false);
                dialogBase.setCancelable(false);
                dialogBase.show();
                break;
            case R.id.search_deselect:
                // Before any search the screen closes. Otherwise the box is emptied, and
                // afterTextChanged then restores the history and sets isInitialState, so the next
                // press closes the screen.
                if (isInitialState) {
                    getActivity().finish();
                } else {
                    mSearchEdittext.getText().clear();
                }
                break;
        }
    }

    @Override
    protected void loadData(boolean isRefresh, boolean loadMore) {
        super.loadData(isRefresh, loadMore);
        if (isRefresh) {
            // Only a refresh shows the loading state; a load-more keeps the current list visible.
            stateLayout.showLoading();
        }
        final String url = BaseApi.getSearchUrl();
        // The query is read straight from the box and trimmed, so the box text, not the keyword
        // field, decides what is searched; getPage supplies the page number.
        Map<String, String> params = BaseApi.buildParams(getContext(), "page", getPage(), "contents_title", mSearchEdittext.getText().toString().trim());
        GsonRequestFactory.createListRequest(getContext(), url, RecommendEntity.class).execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
            @Override
            public void onSuccess(List<RecommendEntity> values) {
                // Nothing happens when the fragment is detached or its activity is finishing.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                }
                else {
                    if (values != null) {
                        // A non-null result sets showSuggestions back on, so clearing the box
                        // later returns to the history; a null result changes nothing.
                        showSuggestions = true;
                        onPageLoaded(isRefresh, values);
                    }
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // Errors go to the base class's handler.
                onLoadError(errcode, errmsg);
            }
        }, this, null, params);
    }

    @Override
    public void onItemClick(int position) {
        // A result with a picture link opens WebActivity with the same key that
        // onEventRecommendThread handles by removing an item; any other result opens the dynamic
        // details by user_dynamic_id.
        RecommendEntity record = (RecommendEntity) adapter.getItem(position);
        if (record.getPic_link() != null) {
            WebActivity.launchRecommend(getActivity(), record, "extra_main_fragment_main");
        } else {
            DynamicDetailsActivity.start(getActivity(), record.getUser_dynamic_id());
        }
    }

    @Override
    public void onDelete(int position) {
        // The row as the list shows it leaves storage and both lists.
        String record = searchAdapter.getItem(position);
        // The string comes from searchAdapter, so it is the row as shown, which may be a filtered
        // match; removal is by value.
        recordsDao.deleteRecord(record);
        allRecords.remove(record);
        displayedRecords.remove(record);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a second registration when this runs again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    /**
     * Runs on the main thread. The meaning of getCount depends on the type: a position for
     * removal, a theme id for theme and attention events, and a contents id for like events. Every
     * branch except removal builds a new list and reloads it as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(FirstEvent event) {
        int value = event.getCount();
        List<RecommendEntity> items = adapter.getItems();

        if (event.getType().equals("extra_main_fragment_main")) {
            // Here the count is used as an adapter position, so only that one row is removed.
            adapter.removeItem(event.getCount());
            adapter.notifyDataSetChanged();
        } else if (event.getType().equals("extra_fragment_ThemeContent")) {
            // Drops every entry of the theme given by value; with value 7, all items whose
            // theme_id is 7 are left out.
            List<RecommendEntity> newItems = new ArrayList<>();
            for (RecommendEntity item : items) {
                if (item.getTheme_id() != value) {
                    newItems.add(item);
                }
            }
            onPageLoaded(true, newItems);

        } else if (event.getType().equals("extra_attention_yes")) {
            updateAttentionState(items, value, true);
        } else if (event.getType().equals("extra_attention_no")) {
            updateAttentionState(items, value, false);
        } else if (event.getType().equals("extra_like_yes")) {
            updateLikeState(items, value, true);
        } else if (event.getType().equals("extra_like_no")) {
            updateLikeState(items, value, false);
        } else if (event.getType().equals("extra_comment_count")) {
            // Here the target item comes from getContentsId, and value is the new total, not a
            // delta.
            int contentsId = event.getContentsId();
            List<RecommendEntity> newItems = new ArrayList<>();
            for (RecommendEntity item : items) {
                if (item.getContents_id() == contentsId) {
                    item.setComment_count(value);
                }
                newItems.add(item);
            }
            onPageLoaded(true, newItems);
        }
    }

    /**
     * Sets is_praise on entries whose contents_id matches and moves likes_count one step with it:
     * 4 likes becomes 5 on a like and 3 on an unlike. Other entries pass through unchanged, and
     * the list order is kept.
     */
    private void updateLikeState(List<RecommendEntity> items, int contentsId, boolean isLiked) {
        List<RecommendEntity> newItems = new ArrayList<>();
        for (RecommendEntity item : items) {
            if (item.getContents_id() == contentsId) {
                if (isLiked) {
                    item.setIs_praise(1);
                    item.setLikes_count(item.getLikes_count() + 1);
                } else {
                    item.setIs_praise(0);
                    item.setLikes_count(item.getLikes_count() - 1);
                }
                newItems.add(item);
            } else {
                newItems.add(item);
            }
        }
        onPageLoaded(true, newItems);
    }

    /**
     * For entries of the theme themeId, sets is_attention and moves comment_count by one in the same
     * direction. The whole list is then reloaded as a refresh.
     */
    private void updateAttentionState(List<RecommendEntity> items, int themeId, boolean isFollowed) {
        List<RecommendEntity> newItems = new ArrayList<>();
        for (RecommendEntity item : items) {
            if (item.getTheme_id() == themeId) {
                if (isFollowed) {
                    item.setComment_count(item.getComment_count() + 1);
                    item.setIs_attention(1);
                } else {
                    item.setComment_count(item.getComment_count() - 1);
                    item.setIs_attention(0);
                }
                newItems.add(item);
            } else {
                newItems.add(item);
            }
        }
        onPageLoaded(true, newItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
