/*
 * Drives a profile screen list. Position 0 is always a profile header built from user and a stored
 * background choice. The rows after it come from items and are drawn as feed rows or user rows
 * according to currentTab. loadTabData fills items for the current tab, either from the JSON
 * cached on user or through a Volley request whose listeners receive this adapter.
 * updateTabHighlight styles count views captured while the header is built, so the header must be
 * drawn first.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.data.Conf;
import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.User;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lobby2Adapter extends DataListAdapter {

    /**
     * When true, feed rows hide the memo and skip loading the album image and its click handler,
     * and FeedPosterClickListener finishes the activity after opening a profile.
     */
    public boolean readOnly = false;
    User user;
    /**
     * Selects the row layout in getView and the list loadTabData loads: "work", "fan" or "star".
     */
    String currentTab = "work";
    public int pageIndex = 1;
    protected List<Object> worksList = new ArrayList<>();
    protected List<Object> fansList = new ArrayList<>();
    List<Object> starsList = new ArrayList<>();
    /**
     * Image heights keyed by full image URL; getView applies a stored height to the album image
     * before loading starts.
     */
    public HashMap<String, Integer> imageHeights = new HashMap<String, Integer>();
    /**
     * Owners get a settings icon in the header and a remove button on each feed row; others get
     * the relation icon.
     */
    private Boolean isOwner = false;
    /**
     * Captured from the header row in getView and restyled by updateTabHighlight.
     */
    private TextView workNumView, fanNumView, starNumView;

    String userId;
    /**
     * The Context given to the constructor, used for DAOs, analytics and network checks; the base
     * class's context is used for inflating and starting activities.
     */
    final Context context2;
    RequestQueue requestQueue;


    public Lobby2Adapter(Context c) {
        super(c);
        if (requestQueue == null) {
            requestQueue = VolleyHelper.getRequestQueue(c);
        }
        context2 = c;
    }

    public void setOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    //this dont call notifydatasetchange
    public void setUser(User user) {
        this.user = user;
        this.userId = user.getId();
    }

    @Override
    public void setItems(List<Object> items) {
        // No copy is made: the shown list and worksList become the caller's list object, and the
        // append methods test that identity.
        this.items = items;
        worksList = items;
    }

    public void setFanItems(List<Object> items) {
        this.items = items;
        fansList = items;
    }

    public void setStarItems(List<Object> items) {
        this.items = items;
        starsList = items;
    }

    /**
     * Appends to the shown list and to worksList. When both refer to the same list, as after
     * setItems, the items are added to it once.
     */
    @Override
    public void addItems(List<Object> items) {
        this.items.addAll(items);
        if (worksList != this.items) {
            worksList.addAll(items);
        }
    }

    /**
     * Same shared-list rule as addItems: after setFanItems the items are appended once.
     */
    public void appendFanItems(List<Object> items) {
        this.items.addAll(items);
        if (fansList != this.items) {
            fansList.addAll(items);
        }
    }

    /**
     * Same shared-list rule as addItems: after setStarItems the items are appended once.
     */
    public void appendStarItems(List<Object> items) {
        this.items.addAll(items);
        if (starsList != this.items) {
            starsList.addAll(items);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public void setCurrentTab(String tab) {
        this.currentTab = tab;
    }

    @Override
    public int getCount() {
        // Adds one position for the header, so row i shows items.get(i - 1).
        return super.getCount() + 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(context);
        // New DAO objects are created on every call, for the header and for each row.
        final SyncDao syncDao = new SyncDao(context2);
        final FeedDao feedDao = new FeedDao(context2);
        UserDao userDao = new UserDao(context2);

        // position 0 is the profile header, list items follow it
        if (i == 0) {

            // The header is inflated anew on every call, and its count views replace the ones
            // updateTabHighlight styles.
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.widget_user_header, viewGroup, false);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.pos = (TextView) view.findViewById(R.id.pos);
            holder.fanNum = (TextView) view.findViewById(R.id.fannum);
            holder.workNum = (TextView) view.findViewById(R.id.worknum);
            holder.starNum = (TextView) view.findViewById(R.id.starnum);

            fanNumView = holder.fanNum;
            workNumView = holder.workNum;
            starNumView = holder.starNum;

            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.addContainer2 = (LinearLayout) view.findViewById(R.id.add_con);
            // unusedContainer and mailContainer look up the same view id, as do addContainer2 and
            // addContainer.
            holder.unusedContainer = (LinearLayout) view.findViewById(R.id.mail_con);
            holder.backImage = (ImageView) view.findViewById(R.id.image_back);
            holder.settingImage = (ImageView) view.findViewById(R.id.image_set);
            holder.mailContainer = (LinearLayout) view.findViewById(R.id.mail_con);
            holder.addContainer = (LinearLayout) view.findViewById(R.id.add_con);
            holder.mailTitle = (TextView) view.findViewById(R.id.title_mail);
            holder.addTitle = (TextView) view.findViewById(R.id.title_add);
            holder.mailIcon = (ImageView) view.findViewById(R.id.ic_mail);
            holder.addIcon = (ImageView) view.findViewById(R.id.ic_add);

            if (isOwner) {
                holder.addIcon.setImageResource(R.drawable.ic_config_g);
            } else {
                ImageUrls.showRelation(holder.addIcon, user.getRelation());
            }

            holder.workContainer = (LinearLayout) view.findViewById(R.id.work_con);
            holder.fanContainer = (LinearLayout) view.findViewById(R.id.fan_con);
            holder.starContainer = (LinearLayout) view.findViewById(R.id.star_con);
            holder.homeBg = (ImageView) view.findViewById(R.id.home_bg);
            final ConfDao confDao = new ConfDao(context2);
            Conf conf = null;
            try {
                // The background choice is stored per logged-in session user, not per profile
                // shown; a query failure is printed and treated like a missing row.
                conf = confDao.queryFirstByField("id", AceApp.getInstance().getSession().getUserId());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (conf == null) {
                // With no stored row, a Conf holding bg_home is created and saved; if that save
                // fails, the default is still shown.
                conf = new Conf(AceApp.getInstance().getSession().getUserId(), R.drawable.bg_home);
                try {
                    confDao.save(conf);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            holder.homeBg.setImageResource(conf.getResId());
            // The tag holds the resource id that HomeBgClickListener reads back to find the
            // current background.
            holder.homeBg.setTag(conf.getResId());

            // The same holder is passed as both holders, so the tapped image is the one that
            // changes.
            holder.homeBg.setOnClickListener(new HomeBgClickListener(this, holder, holder, conf, confDao));


            // Runs after the three count views were assigned above, which updateTabHighlight
            // needs.
            updateTabHighlight();

            // Without a user, the header keeps its layout text and gets no click handlers.
            if (user != null) {

                String userId = this.userId;

                holder.nickname.setText(user.getNickname());

                // The fan count shows followed and the star count shows follow.
                holder.fanNum.setText(user.getFollowed().toString());
                holder.starNum.setText(user.getFollow().toString());
                holder.workNum.setText(user.getAlbums().toString());
                if (user.getAvatar() != "") {
                    ImageLoader.getInstance().displayImage(
                            ImageUrls.toFullUrl(user.getAvatar()),
                            holder.avatar,
                            DisplayOptions.withPlaceholder(R.drawable.ic_rabbit));
                }

                holder.backImage.setOnClickListener(new Lobby2Adapter$2(this));

                holder.settingImage.setOnClickListener(new Lobby2Adapter$3(this));

                holder.workContainer.setOnClickListener(new Lobby2Adapter$4(this, syncDao));

                holder.fanContainer.setOnClickListener(new Lobby2Adapter$5(this, syncDao));

                holder.starContainer.setOnClickListener(new Lobby2Adapter$6(this, syncDao));

                holder.mailContainer.setOnClickListener(new Lobby2Adapter$7(this));

                holder.addContainer.setOnClickListener(new Lobby2Adapter$8(this, holder, userId, holder, syncDao));

            }

            // A count of 1 means only the header position exists, so the loading view stays
            // visible until items arrive.
            if (getCount() == 1) {
                view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.loading).setVisibility(View.GONE);
            }

        } else if (currentTab.equalsIgnoreCase("work")
                && items.get(0) instanceof Feed
                ) {

            // Rows are chosen by tab name and by the type of the first item; row i maps to
            // items.get(i - 1).
            Feed feed = (Feed) items.get(i - 1);
            // A feed whose likes field equals "user" yields an empty row view.
            if (feed.getLikes().equalsIgnoreCase("user")) {
                view = new View(context);
            } else {
                // view recycling is switched off, a fresh row is always inflated
                if (view != null && false) {
                    holder = (ViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.widget_listitem_feed2, viewGroup, false);
                    holder = new ViewHolder();
                    holder.memo = (TextView) view.findViewById(R.id.memo);
                    holder.albumImage = (ImageView) view.findViewById(R.id.albumimg);
                    holder.likeIcon = (ImageView) view.findViewById(R.id.like);
                    holder.commentIcon = (ImageView) view.findViewById(R.id.comment);
                    holder.likeNum = (TextView) view.findViewById(R.id.likenum);
                    holder.commentNum = (TextView) view.findViewById(R.id.commentnum);
                    holder.commentContainer = (LinearLayout) view.findViewById(R.id.commentcontainer);
                    holder.likeContainer = (LinearLayout) view.findViewById(R.id.like_container);
                    holder.removeButton = (ImageView) view.findViewById(R.id.btn_remove);
                    holder.loadProgress = (SmoothProgressBar) view.findViewById(R.id.load_progress);
                    holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                }

                // readOnly hides the memo whatever it holds; a null memo hides it too.
                if (readOnly || feed.getMemo() == null) {
                    holder.memo.setVisibility(View.GONE);
                } else {
                    holder.memo.setText(feed.getMemo());
                }

                // imgUrl is only the key into imageHeights; the image itself loads from the path
                // returned by getImagePath.
                final String imgUrl = ImageUrls.toFullUrl(feed.getImg());


                // With no stored height, the layout's own params stay on the album image.
                if(imageHeights.containsKey(imgUrl)) {
                    Integer h = imageHeights.get(imgUrl);
                    holder.albumImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                }

                holder.likeNum.setText(ImageUrls.formatCount(feed.getLikes(), 1000, true));
                holder.commentNum.setText(ImageUrls.formatCount(feed.getComments(), 1000, true));

                // Taps on the memo and on the album image go to this one listener built for the
                // feed.
                final View.OnClickListener clickListener = new Lobby2Adapter$9(this, feed);

                final View.OnClickListener clickListener2 = new FeedCommentClickListener(this, feed);

                final View.OnClickListener clickListener3 = new FeedPosterClickListener(this, feed);

                view.findViewById(R.id.memo).setOnClickListener(clickListener);

                // HolderImageListener receives this adapter and the row holder for the load.
                if (feed.getImg() != "" && !readOnly) {
                    ImageLoader.getInstance().displayImage(
                            ImageUrls.toFullUrl(AceApp.getInstance().getImagePath(feed.getImg())),
                            holder.albumImage,
                            new HolderImageListener(this, holder));
                    holder.albumImage.setOnClickListener(clickListener);
                }

                holder.commentContainer.setOnClickListener(clickListener2);

                // Each row gets its own like listener holding this feed and the FeedDao made in
                // this call.
                holder.likeContainer.setOnClickListener(new FeedLikeClickListener(this, feed, feedDao));

                // A work row layout with no avatar view leaves holder.avatar null, and no avatar
                // is loaded.
                if (holder.avatar != null && feed.getAvatar() != "") {
                    ImageLoader.getInstance().displayImage(ImageUrls.toFullUrl(feed.getAvatar()),
                            holder.avatar,
                            DisplayOptions.withPlaceholder(R.drawable.ic_rabbit));
                }

                // The remove listener gets the row position i, which is one more than the feed's
                // index in items.
                if (isOwner) {
                    holder.removeButton.setVisibility(View.VISIBLE);
                    holder.removeButton.setOnClickListener(new Lobby2Adapter$14(this, holder, i, feed));
                } else {
                    holder.removeButton.setVisibility(View.GONE);
                }


                view.setTag(holder);

            }

        } else if (currentTab.equals("fan") && items.get(0) instanceof User) {

            // Fan rows use widget_listitem_fan; the star branch below builds the same row with
            // different listeners.
            User f = (User) items.get(i - 1);

            if (view != null && false) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.widget_listitem_fan, viewGroup, false);
                holder = new ViewHolder();
                holder.uid = (TextView) view.findViewById(R.id.uid);
                holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                holder.nickname = (TextView) view.findViewById(R.id.nickname);
                holder.cityPath = (TextView) view.findViewById(R.id.citypath);
                holder.genderIcon = (ImageView) view.findViewById(R.id.ic_gender);
                holder.unusedIcon = (ImageView) view.findViewById(R.id.ic_mail);
                holder.addIcon2 = (ImageView) view.findViewById(R.id.ic_add);
                holder.infoContainer = (LinearLayout) view.findViewById(R.id.info_con);

                // The relation icon is set when the row is inflated, and with recycling off that
                // happens for every row.
                ImageUrls.showRelation(holder.addIcon2, f.getRelation());
            }

            holder.uid.setText(f.getId());
            holder.nickname.setText(f.getNickname());
            // A citypath stored as the text "null" is replaced by a fixed label.
            holder.cityPath.setText(f.getCitypath().equals("null") ? "中国" : f.getCitypath());

            // Gender "0" gets the female icon; any other value, including an empty one, gets the
            // male icon.
            if (f.getGender().equals("0")) {
                holder.genderIcon.setImageResource(R.drawable.icon_female);
            } else {
                holder.genderIcon.setImageResource(R.drawable.icon_male);
            }

            if (f.getAvatar() != "") {
                ImageLoader.getInstance().displayImage(
                        ImageUrls.toFullUrl(f.getAvatar()),
                        holder.avatar,
                        DisplayOptions.withPlaceholder(R.drawable.ic_rabbit));
            }

            // The fan listeners take only the User, while the star listeners below also take a
            // SyncDao.
            holder.infoContainer.setOnClickListener(new Lobby2Adapter$15(this, f));

            holder.avatar.setOnClickListener(new Lobby2Adapter$16(this, f));

            holder.unusedIcon.setOnClickListener(new Lobby2Adapter$17(this, f));

            holder.addIcon2.setOnClickListener(new Lobby2Adapter$18(this, f, holder));

            view.setTag(holder);

        } else if (currentTab.equals("star") && items.get(0) instanceof User) {
            // Uses the same row layout and fields as the fan branch; only the listeners differ.
            User f = (User) items.get(i - 1);

            if (view != null && false) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.widget_listitem_fan, viewGroup, false);
                holder = new ViewHolder();
                holder.uid = (TextView) view.findViewById(R.id.uid);
                holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                holder.nickname = (TextView) view.findViewById(R.id.nickname);
                holder.cityPath = (TextView) view.findViewById(R.id.citypath);
                holder.genderIcon = (ImageView) view.findViewById(R.id.ic_gender);
                holder.unusedIcon = (ImageView) view.findViewById(R.id.ic_mail);
                holder.addIcon2 = (ImageView) view.findViewById(R.id.ic_add);
                holder.infoContainer = (LinearLayout) view.findViewById(R.id.info_con);

                ImageUrls.showRelation(holder.addIcon2, f.getRelation());
            }

            holder.uid.setText(f.getId());
            holder.nickname.setText(f.getNickname());
            holder.cityPath.setText(f.getCitypath().equals("null") ? "中国" : f.getCitypath());

            if (f.getGender().equals("0")) {
                holder.genderIcon.setImageResource(R.drawable.icon_female);
            } else {
                holder.genderIcon.setImageResource(R.drawable.icon_male);
            }

            if (f.getAvatar() != "") {
                ImageLoader.getInstance().displayImage(
                        ImageUrls.toFullUrl(f.getAvatar()), holder.avatar,
                        DisplayOptions.withPlaceholder(R.drawable.ic_rabbit));
            }

            holder.infoContainer.setOnClickListener(new Lobby2Adapter$19(this, syncDao, f));

            holder.avatar.setOnClickListener(new Lobby2Adapter$20(this, syncDao, f));

            holder.unusedIcon.setOnClickListener(new Lobby2Adapter$21(this, f));

            holder.addIcon2.setOnClickListener(new Lobby2Adapter$22(this, f, holder));


            view.setTag(holder);
        }
        // If no branch matched, the view passed in is returned unchanged.
        return view;
    }

    /**
     * Resets all three count views to the normal style, then marks the one for currentTab; an
     * unknown tab leaves all three normal. It reads workNumView, fanNumView and starNumView, which
     * getView sets when it draws the header.
     */
    final void updateTabHighlight() {
        workNumView.setBackgroundResource(R.drawable.item_normal);
        workNumView.setTextColor(Color.GRAY);
        fanNumView.setBackgroundResource(R.drawable.item_normal);
        fanNumView.setTextColor(Color.GRAY);
        starNumView.setBackgroundResource(R.drawable.item_normal);
        starNumView.setTextColor(Color.GRAY);

        if (currentTab.equals("work")) {
            workNumView.setBackgroundResource(R.drawable.item_active);
            workNumView.setTextColor(Color.WHITE);
        } else if (currentTab.equals("fan")) {
            fanNumView.setBackgroundResource(R.drawable.item_active);
            fanNumView.setTextColor(Color.WHITE);
        } else if (currentTab.equals("star")) {
            starNumView.setBackgroundResource(R.drawable.item_active);
            starNumView.setTextColor(Color.WHITE);
        }
    }

    // uses the JSON cached on the user unless a sync is due (or forced) and the network is up
    public void loadTabData(boolean force) {
        final SyncDao syncDao = new SyncDao(context2);
        FeedDao feedDao = new FeedDao(context2);
        UserDao userDao = new UserDao(context2);

        if (currentTab.equals("work")) {

            // Precedence groups this as (no sync due and not forced) or offline. With force and
            // the network up, a request is sent; with force while offline, the cache is still
            // read. Each tab checks its own sync key, 7, 8 or 9, with userId.
            if (!syncDao.shouldSyncForKey(7, userId) && !force || !VolleyHelper.isNetworkAvailable(context2)) {
                List items = new ArrayList();
                JSONArray works = null;
                try {
                    // A malformed works string is printed and leaves works null, which gives an
                    // empty list.
                    works = new JSONArray(user.getWorks());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("ada-work-cac-use","begin");
                if (works != null && !works.toString().equals("[]")) {
                    for (int i = 0; i < works.length(); i++) {
                        JSONObject jsonObject = null;
                        String simgUrl = "";
                        try {
                            simgUrl = works.getJSONObject(i).getString("simg").trim();
                            if (simgUrl.startsWith("http://")) {

                                jsonObject = works.getJSONObject(i);
                                JSONObject jofu = jsonObject.getJSONObject("user");

                                // Feed fields not in the cache get fixed empty strings, zeros and
                                // false, and the poster's nickname is passed twice.
                                items.add(new Feed(jsonObject.getString("id"), jofu.getString("nickname"),
                                        jofu.getString("citypath"), jsonObject.getString("simg"), "", 0,
                                        0, jofu.getInt("albums"), jofu.getString("nickname"),
                                        jsonObject.getString("comments"), jsonObject.getString("created"),
                                        jsonObject.getString("title"), jofu.getString("avatar"),
                                        jofu.getString("id"), jsonObject.getString("likes"),
                                        jofu.getInt("followed"), jofu.getInt("follow"), false,
                                        jsonObject.getString("askid")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The cached list replaces items and worksList even when it is empty.
                setItems((List<Object>) items);
                notifyDataSetChanged();
                Log.e("ada-work-cac-use","end");
            } else {
                // The request goes to the works URL with uid. WorksResponseListener gets this
                // adapter and the three DAOs; WorksErrorListener gets only the adapter.
                ApiRequest stringRequest = new ApiRequest(ApiUrls.getWorksUrl()+"?uid="+userId, new WorksResponseListener(this, userDao, syncDao, feedDao), new WorksErrorListener(this));
                requestQueue.add(stringRequest);
            }
        } else if (currentTab.equals("fan")) {

            if (!syncDao.shouldSyncForKey(8, userId) && !force || !VolleyHelper.isNetworkAvailable(context2)) {
                List items = new ArrayList();
                JSONArray fans = null;
                try {
                    fans = new JSONArray(user.getFans());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("ada-fan-cac-use","begin");
                // A cached "[]" or unreadable array skips the loop; the empty fan list is set
                // after it, so the previous tab's items are not shown.
                if (fans != null && !fans.toString().equals("[]")) {
                    for (int i = 0; i < fans.length(); i++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = fans.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        User u = null;
                        if (jsonObject != null) {
                            try {
                                u = new User(jsonObject.getString("id"), jsonObject.getString("nickname"),
                                        jsonObject.getString("citypath"), jsonObject.getString("avatar"),
                                        jsonObject.getString("gender"), "", "", "",
                                        jsonObject.getString("email"), jsonObject.getString("mobile"),
                                        jsonObject.getString("tags"), jsonObject.getString("intro"),
                                        jsonObject.getString("age"), jsonObject.getString("albums"),
                                        jsonObject.getString("followed"), jsonObject.getString("follow"),
                                        jsonObject.getString("birthday"), jsonObject.getString("created"),
                                        jsonObject.getString("relation"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A fan entry that fails to parse is left out.
                        if (u != null) {
                            items.add(u);
                        }

                        // The list is set and the adapter notified once per entry inside the loop,
                        // and once more after it; since the same list object is passed each time,
                        // every refresh shows the entries added so far.
                        setFanItems((List<Object>) items);
                        notifyDataSetChanged();
                    }
                }
                setFanItems((List<Object>) items);
                notifyDataSetChanged();
                Log.e("ada-fan-cac-use","end");

            } else {
                ApiRequest stringRequest = new ApiRequest(ApiUrls.getFansUrl() + "?uid=" + userId,
                        new FansResponseListener(this, userDao, syncDao),
                        new FansErrorListener(this));
                requestQueue.add(stringRequest);
            }
        } else if (currentTab.equals("star")) {
            if (!syncDao.shouldSyncForKey(9, userId) && !force || !VolleyHelper.isNetworkAvailable(context2)) {
                List items = new ArrayList();
                JSONArray stars = null;
                try {
                    stars = new JSONArray(user.getStars());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("ada-star-cac-use","begin");

                // Unlike the fan branch, "[]" is not tested; an empty array skips the loop and
                // the empty star list is set after it.
                if (stars != null) {
                    for (int i = 0; i < stars.length(); i++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = stars.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        User u = null;
                        if (jsonObject != null) {
                            try {
                                u = new User(jsonObject.getString("id"), jsonObject.getString("nickname"),
                                        jsonObject.getString("citypath"), jsonObject.getString("avatar"),
                                        jsonObject.getString("gender"), "", "", "",
                                        jsonObject.getString("email"), jsonObject.getString("mobile"),
                                        jsonObject.getString("tags"), jsonObject.getString("intro"),
                                        jsonObject.getString("age"), jsonObject.getString("albums"),
                                        jsonObject.getString("followed"), jsonObject.getString("follow"),
                                        jsonObject.getString("birthday"), jsonObject.getString("created"),
                                        jsonObject.getString("relation"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Entries that failed to parse are left out, like fans.
                        if (u != null) {
                            items.add(u);
                        }

                        // As in the fan branch, the adapter is refreshed after each entry and
                        // again after the loop.
                        setStarItems((List<Object>) items);
                        notifyDataSetChanged();
                    }
                }
                setStarItems((List<Object>) items);
                notifyDataSetChanged();
                Log.e("ada-star-cac-use","end");
            } else {
                ApiRequest stringRequest = new ApiRequest(ApiUrls.getStarsUrl()+"?uid="+userId, new StarsResponseListener(this, userDao, syncDao), new StarsErrorListener(this));
                requestQueue.add(stringRequest);
            }
        }
    }

    /**
     * One holder type serves the header, feed rows and user rows; each getView branch fills only
     * the fields its layout uses and leaves the rest null.
     */
    static class ViewHolder {
        LinearLayout unusedContainer;
        ImageView backImage;
        ImageView settingImage;
        ImageView genderIcon;
        ImageView unusedIcon;
        ImageView addIcon2;
        TextView cityPath;
        TextView uid;
        LinearLayout infoContainer;
        LinearLayout workContainer;
        LinearLayout fanContainer;
        LinearLayout starContainer;
        ImageView homeBg;
        SmoothProgressBar loadProgress;
        TextView nickname;
        TextView pos;
        TextView fanNum;
        TextView starNum;
        TextView workNum;
        TextView unusedText1;
        ImageView avatar;
        ImageView albumImage;
        TextView memo;
        ImageView likeIcon;
        ImageView commentIcon;
        TextView likeNum;
        TextView commentNum;
        LinearLayout likeContainer;
        LinearLayout commentContainer;
        LinearLayout mailContainer;
        LinearLayout addContainer;
        TextView mailTitle;
        TextView addTitle;
        ImageView mailIcon;
        ImageView addIcon;
        LinearLayout addContainer2;
        TextView unusedText2;
        ImageView removeButton;
    }


}
