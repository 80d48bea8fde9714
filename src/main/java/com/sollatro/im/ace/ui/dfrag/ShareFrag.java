package com.sollatro.im.ace.ui.dfrag;

import android.os.Bundle;
import android.view.View;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.base.BaseDFragV1;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.umeng.ShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享面板: 微信、朋友圈、QQ、微博, 经页面的分享服务发出
 */
public class ShareFrag extends BaseDFragV1 {
    private ShareContent content;

    public static ShareFrag newInstance(ShareContent content) {
        ShareFrag frag = new ShareFrag();
        Bundle args = new Bundle();
        args.putSerializable("content", content);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseDFragV1.onCreateView inflates with this field, which subclasses set
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dfrag_share;
    }

    @Override
    public void initView() {
        content = (ShareContent) getArguments().getSerializable("content");
        bindShare(R.id.tv_share_wx, SHARE_MEDIA.WEIXIN);
        bindShare(R.id.tv_share_circle, SHARE_MEDIA.WEIXIN_CIRCLE);
        bindShare(R.id.tv_share_qq, SHARE_MEDIA.QQ);
        bindShare(R.id.tv_share_sina, SHARE_MEDIA.SINA);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, rootView.findViewById(R.id.tv_cancel));
    }

    private void bindShare(int viewId, final SHARE_MEDIA platform) {
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(platform);
            }
        }, rootView.findViewById(viewId));
    }

    private void share(SHARE_MEDIA platform) {
        if (!(getActivity() instanceof ShareListener) || content == null) {
            return;
        }
        UMSocialService controller = ((ShareListener) getActivity()).getController();
        controller.setShareContent(content.shareTitle + " " + content.shareDes + " " + content.shareUrl);
        controller.postShare(getActivity(), platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                SMsg.show(status == 200 ? "分享成功" : "分享失败");
            }
        });
        dismiss();
    }

    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
    }
}
