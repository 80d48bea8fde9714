/*
 * Wires MainActvt's view fields to the views of its layout, and later clears them. inject looks up
 * each resource id through the supplied ButterKnife.Finder on the source. It casts the found view
 * to the field's declared type and stores it on the target. reset sets the same fields back to
 * null. inject must run once the layout holding these ids is in place, because every lookup here
 * is a required one. reset belongs after the views are no longer in use, so the activity stops
 * holding them.
 */
package com.sollatro.im.ace.ui.actvt;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

/**
 * Typed on T extending MainActvt so subclasses can be injected too. It writes the activity's
 * package-private fields directly, which is why it has to sit in the same package.
 */
public class MainActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.MainActvt> implements ButterKnife.Injector<T> {

    /**
     * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
     * ButterKnife throw rather than leave a field null. The quoted field name in each call is what
     * that error reports. castView then converts the view to the field's type, so an id bound to
     * the wrong widget class also fails here; for example, tbl_main must be an AHBottomNavigation.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
        target.tbMain = finder.castView(finder.findRequiredView(source, R.id.tb_main, "field 'tbMain'"), R.id.tb_main, "field 'tbMain'");
        target.drawerMain = finder.castView(finder.findRequiredView(source, R.id.drawer_main, "field 'drawerMain'"), R.id.drawer_main, "field 'drawerMain'");
        target.vpMain = finder.castView(finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'"), R.id.vp_main, "field 'vpMain'");
        target.tblMain = finder.castView(finder.findRequiredView(source, R.id.tbl_main, "field 'tblMain'"), R.id.tbl_main, "field 'tblMain'");
        target.potCenter = finder.castView(finder.findRequiredView(source, R.id.pot_center, "field 'potCenter'"), R.id.pot_center, "field 'potCenter'");
        target.rvAvatar = finder.castView(finder.findRequiredView(source, R.id.rv_avatar, "field 'rvAvatar'"), R.id.rv_avatar, "field 'rvAvatar'");
        target.llCenter = finder.castView(finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'"), R.id.ll_center, "field 'llCenter'");
        target.rbAlbum = finder.castView(finder.findRequiredView(source, R.id.rb_album, "field 'rbAlbum'"), R.id.rb_album, "field 'rbAlbum'");
        target.rbPaper = finder.castView(finder.findRequiredView(source, R.id.rb_paper, "field 'rbPaper'"), R.id.rb_paper, "field 'rbPaper'");
        target.rgDiscovery = finder.castView(finder.findRequiredView(source, R.id.rg_discovery, "field 'rgDiscovery'"), R.id.rg_discovery, "field 'rgDiscovery'");
        // vAlbum, vPaper, vTool and vCourse are plain View fields, so they skip castView and take
        // the found view as is.
        target.vAlbum = finder.findRequiredView(source, R.id.v_album, "field 'vAlbum'");
        target.vPaper = finder.findRequiredView(source, R.id.v_paper, "field 'vPaper'");
        target.rlDiscovery = finder.castView(finder.findRequiredView(source, R.id.rl_discovery, "field 'rlDiscovery'"), R.id.rl_discovery, "field 'rlDiscovery'");
        target.rbTool = finder.castView(finder.findRequiredView(source, R.id.rb_tool, "field 'rbTool'"), R.id.rb_tool, "field 'rbTool'");
        target.rbCourse = finder.castView(finder.findRequiredView(source, R.id.rb_course, "field 'rbCourse'"), R.id.rb_course, "field 'rbCourse'");
        target.rgShop = finder.castView(finder.findRequiredView(source, R.id.rg_shop, "field 'rgShop'"), R.id.rg_shop, "field 'rgShop'");
        target.vTool = finder.findRequiredView(source, R.id.v_tool, "field 'vTool'");
        target.vCourse = finder.findRequiredView(source, R.id.v_course, "field 'vCourse'");
        target.llPrf = finder.castView(finder.findRequiredView(source, R.id.ll_prf, "field 'llPrf'"), R.id.ll_prf, "field 'llPrf'");
        target.rlShop = finder.castView(finder.findRequiredView(source, R.id.rl_shop, "field 'rlShop'"), R.id.rl_shop, "field 'rlShop'");
        target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.ivRight2 = finder.castView(finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'"), R.id.iv_right2, "field 'ivRight2'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivPot = finder.castView(finder.findRequiredView(source, R.id.iv_pot, "field 'ivPot'"), R.id.iv_pot, "field 'ivPot'");
        target.itemAvatar = finder.castView(finder.findRequiredView(source, R.id.item_avatar, "field 'itemAvatar'"), R.id.item_avatar, "field 'itemAvatar'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.rvItem = finder.castView(finder.findRequiredView(source, R.id.rv_item, "field 'rvItem'"), R.id.rv_item, "field 'rvItem'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvSet = finder.castView(finder.findRequiredView(source, R.id.tv_set, "field 'tvSet'"), R.id.tv_set, "field 'tvSet'");
        target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
        target.menuMain = finder.castView(finder.findRequiredView(source, R.id.menu_main, "field 'menuMain'"), R.id.menu_main, "field 'menuMain'");
    }

    /**
     * Nulls exactly the fields that inject assigns, so a field added to one method needs adding to
     * the other. After this the activity's view fields must not be used until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.tvMid = null;
        target.tbMain = null;
        target.drawerMain = null;
        target.vpMain = null;
        target.tblMain = null;
        target.potCenter = null;
        target.rvAvatar = null;
        target.llCenter = null;
        target.rbAlbum = null;
        target.rbPaper = null;
        target.rgDiscovery = null;
        target.vAlbum = null;
        target.vPaper = null;
        target.rlDiscovery = null;
        target.rbTool = null;
        target.rbCourse = null;
        target.rgShop = null;
        target.vTool = null;
        target.vCourse = null;
        target.llPrf = null;
        target.rlShop = null;
        target.ivRight = null;
        target.ivRight2 = null;
        target.tvRight = null;
        target.ivPot = null;
        target.itemAvatar = null;
        target.tvName = null;
        target.rvItem = null;
        target.tvAddress = null;
        target.tvSet = null;
        target.ivLeft = null;
        target.rlMain = null;
        target.menuMain = null;
    }

}
