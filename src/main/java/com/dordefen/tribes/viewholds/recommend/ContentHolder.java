/*
 * Binds one recommendation card in a RecyclerView and sends the card's actions to the server. The
 * constructor stores the source-page key. bindView maps that key to pageType, then fills the views
 * and attaches click listeners for the entity and position it is given. Each toggle, delete,
 * shield and report method posts a signed request through GsonRequestFactory. On success it
 * updates this holder's views or posts a FirstEvent so other screens can refresh or drop a row.
 * Failed requests are ignored and leave the card unchanged.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ContentDetailsActivity;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.MyShareActivity;
import com.dordefen.tribes.activitys.ShareContentActivity;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.dialogs.ReportDialog;
import com.dordefen.tribes.dialogs.ShieldDialog;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContentHolder extends RecyclerView.ViewHolder{

	@BindView(R.id.id_avatar_vector)
	RoundedImageView rAvatar;
	@BindView(R.id.id_recommend_name)
	TextView tvName;
	@BindView(R.id.id_recommend_time)
	TextView tvTime;
	@BindView(R.id.id_recommend_title)
	TextView tvTitle;
	@BindView(R.id.id_recommend_concern)
	TextView tvConcern;
	@BindView(R.id.id_recommend_praise)
	TextView mIdRecommendPraise;
	@BindView(R.id.id_recommend_comment)
	TextView mIdRecommendComment;
	@BindView(R.id.id_recommend_share)
	TextView mIdRecommendShare;
	@BindView(R.id.id_recommend_forward)
	TextView mIdRecommendForward;
	@BindView(R.id.id_recommend_platform)
	ImageView ivPlatform;
	@BindView(R.id.id_recommend_date)
	TextView mIdreCommendDate;
	@BindView(R.id.mid_head_rel)
	RelativeLayout mid_head_rel;
	@BindView(R.id.id_recommend_nolike)
	ImageView mIdRecommendNolike;

	/**
	 * Starts at -1 on every new holder, so the constructor always reads the width from AppCfg.
	 */
	int appScreenWidth = -1;
	// 来源页面类型：1 首页，2 动态，3 收藏，4 搜索，5 主题内容
	private int pageType = 1;
	/**
	 * Source-page key given at construction. bindView compares it with fixed strings to pick
	 * pageType, so a holder takes the same branch on every bind.
	 */
	private String sourcePage;
	int tileSize , portraitHeight;
	// Widths in px that the multi-picture holders size their covers by.
	int screenWidth, contentWidth, coverWidth, coverHeight, cellWidth, smallCellWidth;

	/**
	 * Sizes are taken from the screen width; for example, a width of 1080 gives screenWidth =
	 * contentWidth = 1080 and coverWidth = 540.
	 */
	public ContentHolder(View itemView, String source) {
		super(itemView);
		// Must run before any view field is used; it fills the @BindView fields from itemView.
		ButterKnife.bind(this, itemView);
		if(appScreenWidth == -1){
			appScreenWidth = AppCfg.getScreenWidth();
		}
		screenWidth = contentWidth = appScreenWidth;
		coverWidth = appScreenWidth / 2;
		sourcePage = source;
	}

	/**
	 * needMeasure is accepted but not used. Position is captured here, and click handlers and
	 * posted events use this bind-time value.
	 */
	public void bind(final Context context, final  int position, final RecommendEntity entity, boolean needMeasure) {
		bindView(context, position, entity);
	}


	private void bindView(final Context context, final int position, final RecommendEntity entity) {

		// A source that matches none of the five keys leaves pageType at its current value, which
		// starts at 1, and changes no visibility. Visibility set in one branch is never reset in
		// another, which relies on a holder keeping one source.
		if (sourcePage!=null && sourcePage.equals("extra_main_fragment_main")) {
			pageType = 1;
			tvName.setText(entity.getName());
			tvConcern.setVisibility(View.GONE);

			rAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ThemeContentActivity.start(context, entity);
				}
			});

		} else if (sourcePage!=null && sourcePage.equals("extra_main_fragment_dynamic")) {
			pageType = 2;
			tvName.setText(entity.getUser_name());
			tvConcern.setVisibility(View.GONE);
			mIdRecommendForward.setVisibility(View.GONE);
			tvTime.setVisibility(View.VISIBLE);
			// Timestamp_at is shown as a relative "time ago" string rather than a date.
			String formatTime = TimeUtil.getTimeAgo(entity.getTimestamp_at());
			tvTime.setText(formatTime);

		} else if (sourcePage!=null && sourcePage.equals("extra_fragment_MyCollect")) {
			pageType = 3;
			tvName.setText(entity.getName());
			mIdRecommendNolike.setVisibility(View.GONE);
		} else if (sourcePage!=null && sourcePage.equals("extra_fragment_Search")) {
			pageType = 4;
			tvName.setText(entity.getName());
			mIdRecommendNolike.setVisibility(View.GONE);
		} else if (sourcePage!=null && sourcePage.equals("extra_fragment_ThemeContent")) {
			pageType = 5;
			mid_head_rel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			mIdRecommendForward.setVisibility(View.GONE);
			mIdreCommendDate.setVisibility(View.VISIBLE);
			mIdreCommendDate.setText(TimeUtil.getTimeAgo(entity.getTimestamp_at()));
		}

		// Title must be non-null. An empty title hides tvTitle, so a recycled card shows no earlier
		// title.
		if (!entity.getTitle().equals("")) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(entity.getTitle());
		} else {
			tvTitle.setVisibility(View.GONE);
		}



		// Dynamic cards show the user's portrait, or the placeholder when the URL is empty. All other
		// cards always load the theme image and, when present, a 100x50 platform icon.
		if (pageType == 2) {
			if (!TextUtils.isEmpty(entity.getUser_portrait_url()) ){
				GlideUtil.getInstance().loadImage(context, rAvatar, entity.getUser_portrait_url(), R.drawable.bg_image_default);
			} else {
				GlideUtil.getInstance().loadImage(context, rAvatar, null, R.drawable.bg_image_default);
			}
		} else{
			if (!TextUtils.isEmpty(entity.getPlatform_icon()) ){
				GlideUtil.getInstance().loadImageWithSize(context, ivPlatform, entity.getPlatform_icon(), R.drawable.bg_image_default, 100, 50);
			}


			GlideUtil.getInstance().loadImage(context, rAvatar,
					entity.getTheme_image(), R.drawable.bg_image_default);
		}



		mIdRecommendPraise.setText(String.valueOf(entity.getLikes_count()));
		mIdRecommendComment.setText(String.valueOf(entity.getComment_count()));

		// An is_praise of 0 clears the selection and 1 sets it. Any other value leaves whatever
		// selection the recycled view last had.
		int like = entity.getIs_praise();
		if (like == 0) {
			mIdRecommendPraise.setSelected(false);
		} else if (1 == like) {
			mIdRecommendPraise.setSelected(true);
		}

		mIdRecommendPraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the entity and the position captured at bind time, not the holder's
				// current adapter position.
				toggleLike(context, entity, position);
			}
		});

		mIdRecommendComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The check against the context's class stops a second details screen from opening
				// on top of the one already shown.
				if (pageType == 2) {
					if(!context.getClass().getName().equals(DynamicDetailsActivity.class.getName())) {
						DynamicDetailsActivity.start(context, entity.getUser_dynamic_id());
					}
				} else {
					if(!context.getClass().getName().equals(ContentDetailsActivity.class.getName())) {
						ContentDetailsActivity.start(context, entity);
					}
				}
			}
		});

		mIdRecommendShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContentActivity.start(context, entity);
			}
		});

		mIdRecommendForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A card without pictures shares no thumbnail. context must be an Activity, because
				// of the cast below.
				MyShareActivity.start(context, entity.getName(), entity.getExt().isEmpty() ? null : entity.getExt().get(0).getPic(), entity.getTitle());
				((Activity) context).overridePendingTransition(0, 0);
			}
		});

		mIdRecommendNolike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The uninterested, repeat and not-good choices all call deleteContent. Shield
				// calls shieldTheme, delete calls deleteDynamic, and report opens a ReportDialog.
				final ShieldDialog dialog = new ShieldDialog(context);
				dialog.setUninterestedListener(new ShieldDialog.onUninterestedClickListener() {
					@Override
					public void onClick() {
						deleteContent(context, entity.getContents_id(), position);
						dialog.dismiss();
					}
				});
				dialog.setRepeatListener(new ShieldDialog.onRepeatClickListener() {
					@Override
					public void onClick() {
						deleteContent(context, entity.getContents_id(), position);
						dialog.dismiss();
					}
				});
				dialog.setShieldListener(new ShieldDialog.onShieldClickListener() {
					@Override
					public void onClick() {
						shieldTheme(context, entity.getTheme_id());
						dialog.dismiss();
					}
				});
				dialog.setNotGoodListener(new ShieldDialog.onNotGoodClickListener() {
					@Override
					public void onClick() {
						deleteContent(context, entity.getContents_id(), position);
						dialog.dismiss();
					}
				});
				dialog.setDeleteListener(new ShieldDialog.onDeleteClickListener() {
					@Override
					public void onClick() {
						deleteDynamic(context, entity.getUser_dynamic_id(), position);
						dialog.dismiss();
					}
				});
				dialog.setReportListener(new ShieldDialog.onReportClickListener() {
					@Override
					public void onClick() {
						final ReportDialog reportDialog = new ReportDialog(context);
						// The report popup needs an anchor view, so a layout is inflated here only
						// to supply one. It is never attached to the window.
						View rootview = LayoutInflater.from(context).inflate(R.layout.activity_search, null);
						View parent = rootview.findViewById(R.id.id_fragment_container);
						reportDialog.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						reportDialog.hideReportText();
						reportDialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
							@Override
							public void onItemClick(int type, View item) {
								// The report always sends user_dynamic_id, whatever page the card
								// is on.
								reportContent(context, entity.getUser_dynamic_id(), type);
								reportDialog.dismiss();
							}
						});
						dialog.dismiss();
					}

				});
				dialog.show();
				// Visibility is set after show(). The home page shows the dialog's group. A
				// dynamic posted by the signed-in user shows the delete/report area. Every other
				// case hides both.
				if (pageType == 1) {
					dialog.setGroupVisible(true);
				} else if (pageType == 2 && UserCfg.getInstance().getUser().getId() == entity.getUser_id()) {
					dialog.setGroupVisible(false);
					dialog.setDeleteOrReportVisible(true);
				} else {
					dialog.setDeleteOrReportVisible(false);
					dialog.setGroupVisible(false);
				}

			}
		});

		int isConcern = entity.getIs_attention();
		// Search and home cards show follow state from is_attention: 0 is unfollowed in red, and
		// any other value is followed. Favorites cards always show the selected state with their
		// own label.
		if (pageType == 4 || pageType == 1) {
			if (isConcern == 0) {
				tvConcern.setSelected(false);
				tvConcern.setText(R.string.title_discovery_is_concern);
				tvConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
			} else {
				tvConcern.setSelected(true);
				tvConcern.setText(R.string.title_discovery_yesconcern);
				tvConcern.setTextColor(context.getResources().getColor(R.color.color_647495));
			}
		} else if (pageType == 3) {
			tvConcern.setSelected(true);
			tvConcern.setText(R.string.web_title_praise_no);
			tvConcern.setTextColor(context.getResources().getColor(R.color.color_647495));
		}

		tvConcern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the favorites page the button calls toggleFollow with the content id. On
				// every other page it toggles the theme follow.
				if (pageType == 3) {
					toggleFollow(context, entity.getContents_id(), entity.getUser_dynamic_id(), position);
				} else {
					toggleThemeFollow(context, entity.getTheme_id());
				}
			}
		});

	}

	/**
	 *
	 * @function 喜欢、取消喜欢Content
	 */
	public void toggleLike(final Context context, final RecommendEntity contentBody, final int position) {

		String url = null;
		Map<String, String> params = null;
		// Dynamic cards like by user_dynamic_id. Every other source likes by contents_id on a
		// separate endpoint.
		if (sourcePage!=null && sourcePage.equals("extra_main_fragment_dynamic")) {

			url = BaseApi.getUpdateDynamicPraiseUrl();
			params = BaseApi.buildSignedParams(context, "user_dynamic_id", contentBody.getUser_dynamic_id());
		} else {

			url = BaseApi.getUpdateContentsPraiseUrl();
			params = BaseApi.buildSignedParams(context, "contents_id", contentBody.getContents_id());
		}
		
		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object body) {
				if (body != null) {
					// Gson reads a bare JSON number into an Object as a Double, so the new state
					// arrives as the string "0.0" (unliked) or "1.0" (liked). Any other body
					// changes nothing.
					String flag = String.valueOf(body);
					if (flag.equals("0.0")) {
						mIdRecommendPraise.setSelected(false);
						// The count is taken from the text on screen, not from the entity. For
						// example, "12" becomes "11" on unlike or "13" on like. The label must
						// therefore hold a plain integer.
						mIdRecommendPraise.setText(String.valueOf(Integer.parseInt(mIdRecommendPraise.getText().toString()) - 1));
						// Other screens receive the contents_id, so they can match the same item
						// in their own lists.
						EventBus.getDefault().post(new FirstEvent("extra_like_no", contentBody.getContents_id()));
					} else if (flag.equals("1.0")) {
						mIdRecommendPraise.setSelected(true);
						mIdRecommendPraise.setText(String.valueOf(Integer.parseInt(mIdRecommendPraise.getText().toString()) + 1));
						EventBus.getDefault().post(new FirstEvent("extra_like_yes", contentBody.getContents_id()));
					}

				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {

			}
		}, context, null, params);
	}

	public void toggleFollow(final Context context, int Contents_id, final int dynamicId, final int position) {

		String url = null;
		Map<String, String> params = null;
		// Favorites and search pages toggle the content's favorite state by contents_id. The
		// dynamic page sends the dynamicId argument as "author_id".
		if (pageType == 3 || pageType == 4) {

			url = BaseApi.getUpdateContentsCollectUrl();
			params = BaseApi.buildSignedParams(context, "contents_id", Contents_id);
		} else if (pageType == 2) {

			url = BaseApi.getUpdateAuthorAttentionUrl();
			params = BaseApi.buildSignedParams(context, "author_id", dynamicId);
		}

		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object body) {
				if (body != null) {
					String flag = String.valueOf(body);
					if (flag.equals("0.0")) {
						// On search, a "0.0" reply resets the button to unfollowed. On other pages
						// the event with the bind-time position asks the list to remove the row. A
						// "1.0" reply only updates the button on search.
						if (pageType == 4) {
							tvConcern.setSelected(false);
							tvConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
							tvConcern.setText(R.string.title_discovery_is_concern);
						} else {
							EventBus.getDefault().post(new FirstEvent("extra_attention_no", position));
						}

					} else if (flag.equals("1.0")) {
						if (pageType == 4) {
							tvConcern.setSelected(true);
							tvConcern.setTextColor(context.getResources().getColor(R.color.color_647495));
							tvConcern.setText(R.string.title_discovery_yesconcern);
						}
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {

			}
		}, context, null, params);
	}

	/**
	 * Toggles the follow state of the card's theme; the server's reply decides the new state.
	 */
	public void toggleThemeFollow(final Context context, final int themeId) {

		String url = BaseApi.getUpdateThemeAttentionUrl();
		Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", themeId);

		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object body) {
				if (body != null) {
					String flag = String.valueOf(body.toString());
					// Only "1.0" counts as followed; any other non-null body is treated as
					// unfollowed. Both outcomes post a theme refresh and an attention event that
					// carries the theme id.
					if (flag.equals("1.0")) {
						tvConcern.setSelected(true);
						tvConcern.setText(R.string.title_discovery_yesconcern);
						tvConcern.setTextColor(context.getResources().getColor(R.color.color_5e6167));
						EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
						EventBus.getDefault().post(new FirstEvent("extra_attention_yes", themeId));
					} else {
						tvConcern.setSelected(false);
						tvConcern.setText(R.string.title_discovery_is_concern);
						tvConcern.setTextColor(context.getResources().getColor(R.color.color_ff4431));
						EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
						EventBus.getDefault().post(new FirstEvent("extra_attention_no", themeId));
					}

				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {

			}
		}, this, null, params);
	}


	/**
	 *
	 * @function 屏蔽主题，成功后通知刷新主题内容
	 */
	public void shieldTheme(final Context context, int themeId) {

		String url = BaseApi.getShieldThemesUrl();
		Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", themeId);
		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object reportBody) {
				// Posted on any success reply, whatever the body holds. It carries the theme id so
				// listeners can react to that theme.
				EventBus.getDefault().post(new FirstEvent("extra_fragment_ThemeContent", themeId));
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
		}, context, null, params);
	}

	/**
	 *
	 * @function      删除内容
	 */
	public void deleteContent(final Context context, int contentId, final int position) {

		// Hides the content through the shield-contents endpoint rather than deleting it for
		// everyone.
		String url = BaseApi.getShieldContentsUrl();
		Map<String,String>params = BaseApi.buildSignedParams(context, "contents_id", contentId);
		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object reportBody) {

				// After a successful shield the dislike is also tracked. The event asks the list
				// to remove the row at the bind-time position.
				recordDislike(context, contentId);
				EventBus.getDefault().post(new FirstEvent("extra_main_fragment_main", position));
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
		}, context, null, params);
	}

	/**
	 * 动态删除
	 */
	public void deleteDynamic(final Context context, int dynamicId,final int position) {

		// Deletes the dynamic by its dynamic_id. The request sends only that id, with no check
		// here that the card belongs to the signed-in user.
		String url = BaseApi.getDeleteDynamicUrl();
		Map<String, String> params = BaseApi.buildSignedParams(context, "dynamic_id", dynamicId);

		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

			@Override
			public void onSuccess(Object reportBody) {
				// DynamicFragment removes the row of this dynamic id on "deletedynamic".
				EventBus.getDefault().post(new FirstEvent("deletedynamic", position, dynamicId));
			}

			@Override
			public void onError(int errorCode, String errorMessage) {

			}
		}, context, null, params);
	}

	public void reportContent(final Context context, int dynamicId, int type) {
		String url = BaseApi.getAddInformantUrl();
		// "mime_type" is always sent as 1, and "type" is the reason picked in ReportDialog.
		Map<String,String> params = BaseApi.buildSignedParams(context,"informant_id"
				, dynamicId, "type",type, "mime_type", 1);

		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(
				new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

					@Override
					public void onSuccess(Object reportBody) {

						// A successful report also records a dislike, using the reported id as the
						// content id.
						recordDislike(context, dynamicId);


						Toast.makeText(context, "举报已经提交，请等待后台审核", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						
					}
				}, context,
				null, params);
	}
	/**
	 * Fire-and-forget tracking call; its reply and any error are ignored.
	 */
	public void recordDislike(final Context context, int contentId){
		Map<String, String> params = BaseApi.buildSignedParams(context,
				"cid", contentId,
				"uid", UserCfg.getInstance().getToken());
		// The signed cid/uid parameters are built into the URL itself, which is why the request
		// below passes null params.
		String url = BaseApi.getTrackDissUrl(params);
		GsonRequestFactory.createObjectRequest(context, url, Object.class).execute(
				new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

					@Override
					public void onSuccess(Object reportBody) {


					}

					@Override
					public void onError(int errorCode, String errorMessage) {

					}
				}, context,
				null, null);
	}


}
