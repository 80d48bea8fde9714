/*
 * Shows one user's works, fans or followed stars in a pull-to-refresh list. The "type" argument
 * picks the tab and the "uid" argument picks the user. onCreateView looks up the cached User,
 * wires a Lobby2Adapter to the list and calls loadFeeds once. loadFeeds either queues a network
 * request, whose listeners receive this fragment, or rebuilds the adapter rows from JSON arrays
 * stored on the User. LoadNotesTask, once executed, reads the list's current pull mode and
 * requests either the first page again or the adapter's next page, all through the application's
 * shared Volley queue.
 */
package com.sollatro.im.ace;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.User;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用户主页的微作/微粉/微星列表，数据取自缓存或服务器
public class Note2Fragment extends Fragment {
    private Bundle arguments;
    /**
     * Taken from the application singleton when the fragment object is built; every request in
     * loadFeeds and LoadNotesTask is added here.
     */
    private RequestQueue requestQueue = AceApp.getInstance().getRequestQueue();
    private View rootView = null;
	PullToRefreshListView listView;
	Lobby2Adapter adapter;
    HomeActivity activity;
    String uid;
    User user;
    /**
     * Must be "work", "fan" or "star"; loadFeeds and LoadNotesTask compare against exactly these
     * strings, and any other value makes loadFeeds do nothing.
     */
    private String feedType; //标签：微作/微粉/微星
    
    @Override
	public void onDetach() {
        super.onDetach();
        
        // Drops the reference to the shared queue, so loadFeeds and LoadNotesTask can only queue
        // requests while the fragment is attached.
        requestQueue = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	arguments = getArguments();
    	
		View rootView = inflater.inflate(R.layout.fragment_main_note2, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lobbylistView);
    	
    	UserDao udao = new UserDao(getActivity());
        SyncDao sdao = new SyncDao(getActivity());
    	
    	activity = (HomeActivity) getActivity();
    	// The same uid is the lookup key for the cached User, part of each sync key check and the
    	// uid query parameter of every request URL.
    	uid = arguments.getString("uid"); //用户id
    	feedType = arguments.getString("type");
    	
		user = null;
		try {
			// If the query throws, the trace is printed and user stays null; the cache branches of
			// loadFeeds read user's JSON strings, so they rely on a row having been found here.
			user = udao.queryFirstByField("id", uid); //通过uid取得用户
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

    	adapter = new Lobby2Adapter(activity);
		
		listView.setAdapter(adapter);
		// BOTH enables pulling from the top and from the bottom; LoadNotesTask tells the two apart
		// through getCurrentMode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);	
		listView.setEmptyView(rootView.findViewById(R.id.emptyview));
        //刷新监听器
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// The adapter receives the owner of the page and the tab before any rows arrive, so rows
		// added later render for the right tab.
		adapter.setUser(user);
		adapter.setCurrentTab(feedType);
		
		Boolean isself = arguments.getBoolean("isself");
		if(isself!=null)
		adapter.setOwner(isself);

		// Passing false lets the sync check decide: the network is used only if a sync is due for
		// this tab, otherwise cached data fills the list at once.
		loadFeeds(false);//先取数据
   	
    	return rootView;
    }
    
    /**
     * isAuto true forces a server request whenever the network is available; false uses the server
     * only when SyncDao reports the tab's key as due. Each tab has its own key (7 work, 8 fan, 9
     * star), combined with uid.
     */
    public void loadFeeds(boolean isAuto) {
		SyncDao sdao = new SyncDao(activity);
		FeedDao fdao = new FeedDao(activity);
		UserDao udao = new UserDao(activity);
		
		//取所有微作
    	if(feedType.equals("work")){
    		//应该同步且有网时从服务器取
    		if((sdao.shouldSyncForKey(7, uid) || (isAuto==true)) && VolleyHelper.isNetworkAvailable(activity)){
        		ApiRequest request = new ApiRequest
    	        	(ApiUrls.worksUrl()+"?uid="+uid,
    	        			new WorkResponseListener(this, udao, sdao, fdao),
    	        			new WorkErrorListener(this));
    			requestQueue.add(request);
    		}
    		//否则从缓存取
    		else{ 
    			// Rebuilt from scratch on each cache load, so setItems replaces the rows rather
    			// than appending to them.
    			List<Object> adataList = new ArrayList<Object>();
    			JSONArray jarray = null;
				try {
					jarray = new JSONArray(user.getWorks());
				} catch (JSONException e) {
					e.printStackTrace();
				}
    			
    			Log.e("frag-work-cac-use", "begin");
    			
    			// An unparsable string leaves jarray null and an empty array gives "[]"; either
    			// way the loop is skipped and the adapter receives the empty list, showing the
    			// empty view.
    			if(!(jarray==null)&&!(jarray.toString().equals("[]"))){
    			for(int num=0; num<jarray.length(); ++num){
					try {
						if(jarray.getJSONObject(num).getString("simg").trim().startsWith("http://"))
						{
						//并将所取得的数据转换（并放入adapter）
						JSONObject jobj = jarray.getJSONObject(num);
						JSONObject juseritem = jobj.getJSONObject("user");	
						// Any missing key makes a getter throw JSONException, caught below, so
						// that single entry is dropped and the loop continues with the next index.
						adataList.add(new Feed(
								jobj.getString("id"),
								juseritem.getString("nickname"), 	//用户nickname
								juseritem.getString("citypath"), 	//pos
								jobj.getString("simg"), 			//图片url
								"",
								0,
								0,
								juseritem.getInt("albums"), 		//微作数
								juseritem.getString("nickname"),
								jobj.getString("comments"),		//评论数
								jobj.getString("created"), 		//时间
								jobj.getString("title"), 			//title
								juseritem.getString("avatar"), 	//用户头像
								juseritem.getString("id"), 		//用户ID
								jobj.getString("likes"), 			//赞数
								juseritem.getInt("followed"), 	//被关注数
								juseritem.getInt("follow"), //关注数
								false,
								jobj.getString("askid")			//提问编号
								
									));
						}
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
    			}
    			
    			adapter.setItems(adataList);
    			adapter.notifyDataSetChanged();
    			Log.e("frag-work-cac-use", "end");
    		}
    	}
    	
		//取所有微粉
    	else if(feedType.equals("fan")){
    		//应该同步且有网时从服务器取
     		if((sdao.shouldSyncForKey(8, uid) || (isAuto==true)) && VolleyHelper.isNetworkAvailable(activity)){
 				ApiRequest request = new ApiRequest
    	        	(ApiUrls.fansUrl()+"?uid="+uid,
    	        			new FanResponseListener(this, udao, sdao),
    	        			new FanErrorListener(this));
            	requestQueue.add(request);
     		}
     		//否则从缓存取
     		else{
    			
      			List<Object> adataList = new ArrayList<Object>();
    			JSONArray jarray = null;
				try {
					// Same cache format as works, but each element is a user object rather than a
					// work with a nested user.
					jarray = new JSONArray(user.getFans());
				} catch (JSONException e) {
					e.printStackTrace();
				}
    			
    			Log.e("frag-fan-cac-use", "begin");
    			
    			if(!(jarray==null)&&!(jarray.toString().equals("[]"))){
    			for(int num=0; num<jarray.length(); ++num){
					JSONObject jobj = null;
					try {
						jobj = jarray.getJSONObject(num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Stays null when the element could not be read or a field is missing, and
					// that null is still added to the list below.
					User userp = null;
						try {
							if(jobj!=null){
							//将保存在数组中的json数据还原为User
							userp = new User(
									jobj.getString("id"),				//用户id
									jobj.getString("nickname"),			//nickname
									jobj.getString("citypath"),			//pos
									jobj.getString("avatar"),			//头像
									jobj.getString("gender"),			//性别
									"",
									"",								
									"",							
									jobj.getString("email"),			//email
									jobj.getString("mobile"),			//mobile
									jobj.getString("tags"),				//tags
									jobj.getString("intro"),			//intro
									jobj.getString("age"),				//age
									jobj.getString("albums"),			//微作数
									jobj.getString("followed"),		//被关注数
									jobj.getString("follow"),			//关注数
									jobj.getString("birthday"),		//生日
									jobj.getString("created"),			//注册时间
									jobj.getString("relation")			//关系
									);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}	

					adataList.add(userp);
					
	
    			// Handed to the adapter inside the loop, so after element n the adapter holds n+1
    			// entries; the final call carries the whole list.
    			adapter.setFanItems(adataList);
    			adapter.notifyDataSetChanged();
    			}
    		}
    		Log.e("frag-fan-cac-use", "end");
    		}
    	}
    	
		//取所有微星
    	else if(feedType.equals("star")){
    		//应该同步且有网时从服务器取
    		if((sdao.shouldSyncForKey(9, uid) || (isAuto==true)) && VolleyHelper.isNetworkAvailable(activity)){
	  			ApiRequest request = new ApiRequest
        	        (ApiUrls.starsUrl()+"?uid="+uid,
        	        		new StarResponseListener(this, udao, sdao),
        	        		new StarErrorListener(this));
            	requestQueue.add(request);
    		}
    		//否则从缓存取
    		else{
      			List<Object> adataList = new ArrayList<Object>();
    			JSONArray jarray = null;
				try {
					// Stars use the same user-object format as fans and are converted the same
					// way.
					jarray = new JSONArray(user.getStars());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
    			Log.e("frag-star-cac-use", "begin");
    			
    			if(!(jarray==null)&&!(jarray.toString().equals("[]"))){
    			for(int num=0; num<jarray.length(); ++num){
					JSONObject jobj = null;
					try {
						jobj = jarray.getJSONObject(num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					User userp = null;
					
						try {
							if(jobj!=null){
							//将保存在数组中的json数据还原为User
							userp = new User(
									jobj.getString("id"),				//用户id
									jobj.getString("nickname"),			//nickname
									jobj.getString("citypath"),			//pos
									jobj.getString("avatar"),			//头像
									jobj.getString("gender"),			//性别
									"",
									"",								
									"",							
									jobj.getString("email"),			//email
									jobj.getString("mobile"),			//mobile
									jobj.getString("tags"),				//tags
									jobj.getString("intro"),			//intro
									jobj.getString("age"),				//age
									jobj.getString("albums"),			//微作数
									jobj.getString("followed"),		//被关注数
									jobj.getString("follow"),			//关注数
									jobj.getString("birthday"),		//生日
									jobj.getString("created"),			//注册时间
									jobj.getString("relation")			//关系
									);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
					adataList.add(userp);

					// As with fans, the growing list is handed over after each element.
					adapter.setStarItems(adataList);
	    			adapter.notifyDataSetChanged();
	    			}
    			}
    			Log.e("frag-star-cac-use", "end");
    		}
    	}

    }
    

    
    //用于异步加载
    class LoadNotesTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
        	return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
   		 	// Without a network no request is queued and only the no-network dialog is shown.
   		 	if(VolleyHelper.isNetworkAvailable(activity)){
    			SyncDao sdao = new SyncDao(activity);
            	FeedDao fdao = new FeedDao(activity);
            	UserDao udao = new UserDao(activity);
            	
            	if(adapter.getCurrentTab().equals("work")){
            		// PULL_FROM_START means the user pulled down from the top, which reloads page
            		// one through the refresh listeners; any other mode is treated as loading the
            		// next page.
            		if (PullToRefreshBase.Mode.PULL_FROM_START.equals(listView.getCurrentMode())) { //刷新
                		final List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("uid", uid));

							ApiRequest request = new ApiRequest
							  (ApiUrls.worksUrl()+"?uid="+uid,
									  new WorkRefreshResponseListener(this, udao, sdao, fdao),
									  new WorkRefreshErrorListener(this));
							requestQueue.add(request);
							}
							else{ //加载
								// Incremented before the request, so a pageIndex of 1 becomes 2
								// and the URL ends with "&page=2".
								adapter.pageIndex++;
								ApiRequest request = new ApiRequest
								  (ApiUrls.worksUrl()+"?uid="+uid+"&page="+Integer.toString(adapter.pageIndex),
										  new WorkPageResponseListener(this,fdao),
										  new WorkPageErrorListener(this));
								requestQueue.add(request);
							}
            	}
            	else if(adapter.getCurrentTab().equals("fan")){
            		if (PullToRefreshBase.Mode.PULL_FROM_START.equals(listView.getCurrentMode())) { //刷新
							ApiRequest request = new ApiRequest
							  (ApiUrls.fansUrl()+"?uid="+uid,
									  new FanRefreshResponseListener(this, udao, sdao),
									  new FanRefreshErrorListener(this));
							requestQueue.add(request);
							}
							else{ //加载
								adapter.pageIndex++;
								ApiRequest request = new ApiRequest
								  (ApiUrls.fansUrl()+"?uid="+uid+"&page="+Integer.toString(adapter.pageIndex),
										  new FanPageResponseListener(this, udao),
										  new FanPageErrorListener(this));
								requestQueue.add(request);
							}
	
					
            	}
            	else if(adapter.getCurrentTab().equals("star")){
            		if (PullToRefreshBase.Mode.PULL_FROM_START.equals(listView.getCurrentMode())) { //刷新
						ApiRequest request = new ApiRequest
						  (ApiUrls.starsUrl()+"?uid="+uid,
								  new StarRefreshResponseListener(this, udao, sdao),
								  new StarRefreshErrorListener(this));
						requestQueue.add(request);
						}
						else{ //加载
							adapter.pageIndex++;
							ApiRequest request = new ApiRequest
							  (ApiUrls.starsUrl()+"?uid="+uid+"&page="+Integer.toString(adapter.pageIndex),
									  new StarPageResponseListener(this, udao),
									  new StarPageErrorListener(this));
							requestQueue.add(request);
						}
	
            	}
            	
                super.onPostExecute(result);
            }
            else{
            	Dialogs.showNoNetwork(activity);
            }
        }

    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same "note2" name, so the analytics library
        // can measure time on the page.
        MobclickAgent.onPageStart("note2"); //统计页面
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("note2");
    }


}
