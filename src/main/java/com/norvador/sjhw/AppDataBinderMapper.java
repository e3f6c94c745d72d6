/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding subclass,
 * and answers the reverse lookups a data-binding mapper must provide. A layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a dense internal id from 1 to 136.
 * getDataBinder then picks one of three switch methods by blocks of 50 ids, and that method checks
 * the root view's tag string and either constructs the binding or throws. getLayoutId maps a tag
 * string back to a layout id through LayoutIdMap, and convertBrIdToString names binding variable
 * ids through BrIdNames. All tables are static and filled once by class initializers, so instances
 * carry no state of their own.
 */
package com.norvador.sjhw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.norvador.sjhw.binding2.NicknameSubtitleBinding;
import com.norvador.sjhw.binding2.TabPagerBindingImpl;
import com.norvador.sjhw.binding2.VerifyCodeBindingImpl;
import com.norvador.sjhw.binding2.FeedListBindingImpl;
import com.norvador.sjhw.binding2.RefreshListBindingImpl;
import com.norvador.sjhw.binding2.CouponItemBinding;
import com.norvador.sjhw.binding2.ExpertArticleItemBinding;
import com.norvador.sjhw.binding2.FeedItemBinding;
import com.norvador.sjhw.binding2.PlaceholderItemBinding;
import com.norvador.sjhw.binding2.ClickableTextBinding;
import com.norvador.sjhw.binding2.ExpertArticleBinding2;
import com.norvador.sjhw.binding2.AcMyPerformanceBinding;
import com.norvador.sjhw.binding2.ActLoginBinding;
import com.norvador.sjhw.binding2.FrgGoodThingBinding;
import com.norvador.sjhw.binding2.IncludeShareZoneBinding;
import com.norvador.sjhw.binding2.RvItemDialogCouponBinding;
import com.norvador.sjhw.binding2.MediaItemBindingImpl;
import com.norvador.sjhw.binding2.FeedItemBindingImpl;
import com.norvador.sjhw.binding2.ImageItemBindingImpl;
import com.norvador.sjhw.binding2.FeedTopicBindingImpl;
import com.norvador.sjhw.binding2.HeritageInfoBindingImpl;
import com.norvador.sjhw.binding2.SettingsBindingImpl;
import com.norvador.sjhw.binding2.AcPaySuccessBinding;
import com.norvador.sjhw.binding2.ActPswChangeBinding;
import com.norvador.sjhw.binding2.FrgGoodsDetailBinding;
import com.norvador.sjhw.binding2.ItemMsgFromFriendBinding;
import com.norvador.sjhw.binding2.FeedItemBinding2;
import com.norvador.sjhw.binding2.MediaItemBinding;
import com.norvador.sjhw.binding2.GoodsItemBinding;
import com.norvador.sjhw.binding2.SelectableItemBinding;
import com.norvador.sjhw.binding2.TopicItemBinding;
import com.norvador.sjhw.binding2.HonorItemBinding;
import com.norvador.sjhw.binding2.SearchListBinding;
import com.norvador.sjhw.binding2.GiftAddressBinding;
import com.norvador.sjhw.binding2.ComposeInputBinding;
import com.norvador.sjhw.binding2.CompanyInfoBinding;
import com.norvador.sjhw.binding2.AvatarTitleBinding;
import com.norvador.sjhw.binding2.SysMsgItemBinding;
import com.norvador.sjhw.binding2.FeedItemBinding3;
import com.norvador.sjhw.binding2.TextItemBinding;
import com.norvador.sjhw.binding2.ToggleItemBinding;
import com.norvador.sjhw.binding2.TagItemBinding;
import com.norvador.sjhw.binding2.WebItemBinding;
import com.norvador.sjhw.binding2.ToolbarBinding;
import com.norvador.sjhw.binding2.OrderDetailBindingImpl;
import com.norvador.sjhw.binding2.GiftBindingImpl;
import com.norvador.sjhw.binding2.EditFormBindingImpl;
import com.norvador.sjhw.binding2.ListRefreshBindingImpl;
import com.norvador.sjhw.binding2.BannerBindingImpl;
import com.norvador.sjhw.binding2.PerformanceItemBinding;
import com.norvador.sjhw.binding2.FeedItemBinding4;
import com.norvador.sjhw.binding2.GoodsItemBinding2;
import com.norvador.sjhw.binding2.MediaItemBinding2;
import com.norvador.sjhw.binding2.ItemTagBinding;
import com.norvador.sjhw.binding2.FeedCardBinding;
import com.norvador.sjhw.binding2.TabLayoutBinding;
import com.norvador.sjhw.binding2.OrderDetailBinding2;
import com.norvador.sjhw.binding2.UserInfoBinding;
import com.norvador.sjhw.binding2.HeritageDetailBinding;
import com.norvador.sjhw.binding2.GoodsImageBinding;
import com.norvador.sjhw.binding2.GiftItemBinding;
import com.norvador.sjhw.binding2.FeedNineGridBinding;
import com.norvador.sjhw.binding2.FeedInfoBinding;
import com.norvador.sjhw.binding2.MediaItemBinding3;
import com.norvador.sjhw.binding2.ItemUserInfoBinding;
import com.norvador.sjhw.binding2.GuiderItemBinding;
import com.norvador.sjhw.binding2.FrameLayoutBinding;
import com.norvador.sjhw.binding2.ToolbarBinding2;
import com.norvador.sjhw.binding2.CouponItemBinding2;
import com.norvador.sjhw.binding2.HonorDetailBinding;
import com.norvador.sjhw.binding2.ImageItemBinding2;
import com.norvador.sjhw.binding2.WantBuyItemBinding;
import com.norvador.sjhw.binding2.TopicGroupItemBinding;
import com.norvador.sjhw.binding2.FeedItemBinding5;
import com.norvador.sjhw.binding2.RecommendUserItemBinding;
import com.norvador.sjhw.binding2.TopicDateBinding;
import com.norvador.sjhw.binding2.TitleBarBinding;
import com.norvador.sjhw.binding2.EditFormBinding;
import com.norvador.sjhw.binding2.CartItemBinding;
import com.norvador.sjhw.binding2.ListRefreshBinding;
import com.norvador.sjhw.binding2.InvitationCodeItemBinding;
import com.norvador.sjhw.binding2.AddressItemBinding;
import com.norvador.sjhw.binding2.FeedContentBinding;
import com.norvador.sjhw.binding2.GoodsItemBinding3;
import com.norvador.sjhw.binding2.SearchItemBinding;
import com.norvador.sjhw.binding2.CartItemBinding2;
import com.norvador.sjhw.binding2.ToolbarActivityBinding;
import com.norvador.sjhw.binding2.SignInBinding;
import com.norvador.sjhw.binding2.GoodsItemBinding4;
import com.norvador.sjhw.binding2.UserCenterBinding;
import com.norvador.sjhw.binding2.CartItemBinding3;
import com.norvador.sjhw.binding2.SysMsgItemBinding2;
import com.norvador.sjhw.binding2.FeedItemBinding6;
import com.norvador.sjhw.binding2.HeritageItemBinding;
import com.norvador.sjhw.binding2.FeedUserBinding;
import com.norvador.sjhw.binding2.CartItemBinding4;
import com.norvador.sjhw.binding2.OrderDetailBinding3;
import com.norvador.sjhw.binding2.OrderListBinding;
import com.norvador.sjhw.binding2.GoodsListBinding;
import com.norvador.sjhw.binding2.CategoryListBinding;
import com.norvador.sjhw.binding2.CartItemBinding5;
import com.norvador.sjhw.binding2.FeedFavoriteBinding;
import com.norvador.sjhw.binding2.FeedPublishInfoBinding;
import com.norvador.sjhw.binding2.HeritageMusicItemBinding;
import com.norvador.sjhw.binding2.CouponItemBinding3;
import com.norvador.sjhw.binding2.RvOrderHasPaidBinding;
import com.norvador.sjhw.binding2.AcHasPaidDetailBinding;
import com.norvador.sjhw.binding2.OrderDetailBindingImpl2;
import com.norvador.sjhw.binding2.ToggleBindingImpl;
import com.norvador.sjhw.binding2.FilterBindingImpl;
import com.norvador.sjhw.binding2.CartShopBindingImpl;
import com.norvador.sjhw.binding2.CompanyInfoBinding2;
import com.norvador.sjhw.binding2.FeedItemBinding7;
import com.norvador.sjhw.binding2.ImageCardBinding;
import com.norvador.sjhw.binding2.SupplierInfoBinding;
import com.norvador.sjhw.binding2.CartItemBinding6;
import com.norvador.sjhw.binding2.GiftOrderDetailBinding;
import com.norvador.sjhw.binding2.OrderDetailBinding5;
import com.norvador.sjhw.binding2.RefreshListBinding5;
import com.norvador.sjhw.binding2.ExpandableArrowBinding;
import com.norvador.sjhw.binding2.GiftOrderItemBinding;
import com.norvador.sjhw.binding2.CulturalCardBinding;
import com.norvador.sjhw.binding2.VideoItemBinding;
import com.norvador.sjhw.binding2.HonorItemBinding2;
import com.norvador.sjhw.binding2.SupplierItemBinding;
import com.norvador.sjhw.binding2.CartItemBinding7;
import com.norvador.sjhw.binding2.TabLayoutBinding2;
import com.norvador.sjhw.binding2.FormBinding2;
import com.norvador.sjhw.binding2.ExpertArticleBindingImpl;
import com.norvador.sjhw.binding2.CountTabsBinding;
import com.norvador.sjhw.binding2.ConcernItemBinding;
import com.norvador.sjhw.binding2.HeaderItemBinding2;
import com.norvador.sjhw.binding2.FeedItemBinding8;
import com.norvador.sjhw.binding2.LogisticsItemBinding;
import com.norvador.sjhw.binding2.SysMsgItemBinding3;
import com.norvador.sjhw.binding2.OrderItemBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method here overrides the DataBinderMapper contract, and the class has only the
 * implicit no-argument constructor. Creating an instance with new therefore costs nothing beyond
 * the static tables, which are shared by all instances and built at most once per class load.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a layout
   * it does not hold, and getDataBinder treats anything not above 0 as not handled here. The
   * constants run without gaps up to 136, in the same order as the puts in the static block below.
   * That contiguity lets the expression (id-1)/50 choose the right group method.
   */
  private static final int LAYOUT_ACABOUTUS = 1;

  private static final int LAYOUT_ACADDRESSUPDATE = 2;

  private static final int LAYOUT_ACCHATLIST = 3;

  private static final int LAYOUT_ACCOMMONLIST = 4;

  private static final int LAYOUT_ACCOMPLETEDDETAIL = 5;

  private static final int LAYOUT_ACCONCERNLIST = 6;

  private static final int LAYOUT_ACEXPERTINDEX = 7;

  private static final int LAYOUT_ACFEEDCOMMONLIST = 8;

  private static final int LAYOUT_ACFEEDHONORLIST = 9;

  private static final int LAYOUT_ACGIFTORDER = 10;

  private static final int LAYOUT_ACHASPAIDDETAIL = 11;

  private static final int LAYOUT_ACLOGISTICSDETAIL = 12;

  private static final int LAYOUT_ACMYCOUPON = 13;

  private static final int LAYOUT_ACMYORDER = 14;

  private static final int LAYOUT_ACMYPERFORMANCE = 15;

  private static final int LAYOUT_ACPAYSUCCESS = 16;

  private static final int LAYOUT_ACPOINTSCHANGE = 17;

  private static final int LAYOUT_ACPOINTSGOODS = 18;

  private static final int LAYOUT_ACSENDDETAIL = 19;

  private static final int LAYOUT_ACSETTING = 20;

  private static final int LAYOUT_ACSETTLEMENTPAGE = 21;

  private static final int LAYOUT_ACSIGN = 22;

  private static final int LAYOUT_ACTOPIC = 23;

  private static final int LAYOUT_ACWAITPAYDETAIL = 24;

  private static final int LAYOUT_ACWAITTOPAYDETAIL = 25;

  private static final int LAYOUT_ACWANTBUYUPDATE = 26;

  private static final int LAYOUT_ACTBINDMOBILE = 27;

  private static final int LAYOUT_ACTLOGIN = 28;

  private static final int LAYOUT_ACTPSWCHANGE = 29;

  private static final int LAYOUT_ACTPSWFORGET = 30;

  private static final int LAYOUT_ACTTESTAPP = 31;

  private static final int LAYOUT_ACTUSERINFO = 32;

  private static final int LAYOUT_CHOOSEDIALOGRVITEM = 33;

  private static final int LAYOUT_DIALOGITEMGOODS = 34;

  private static final int LAYOUT_DIALOGSHAREGOODS = 35;

  private static final int LAYOUT_FRGADDRESSLIST = 36;

  private static final int LAYOUT_FRGCART = 37;

  private static final int LAYOUT_FRGCHANGERECORDER = 38;

  private static final int LAYOUT_FRGEXPERTINDEX = 39;

  private static final int LAYOUT_FRGFEEDCOMMENTLIST = 40;

  private static final int LAYOUT_FRGGOODTHING = 41;

  private static final int LAYOUT_FRGGOODSDETAIL = 42;

  private static final int LAYOUT_FRGHERITAGECOMPANY = 43;

  private static final int LAYOUT_FRGHERITAGEGOODS = 44;

  private static final int LAYOUT_FRGHERITAGEINDEX = 45;

  private static final int LAYOUT_FRGHONORINDEX = 46;

  private static final int LAYOUT_FRGINVITATIONCODELIST = 47;

  private static final int LAYOUT_FRGMY = 48;

  private static final int LAYOUT_FRGPOINTSMALL = 49;

  /**
   * Internal id 50 is the last one bindFirstGroup handles: (50-1)/50 = 0. Any layout given a
   * constant from 1 to 50 must have its case in that method, or its views fall through to null.
   */
  private static final int LAYOUT_FRGSEARCHGOODS = 50;

  /**
   * Internal id 51 opens the second block: (51-1)/50 = 1, so frg_shop_cart and every id after it
   * up to 100 are dispatched to bindSecondGroup, whose first case is this one.
   */
  private static final int LAYOUT_FRGSHOPCART = 51;

  private static final int LAYOUT_FRGTABGOODTHING = 52;

  private static final int LAYOUT_FRGWANTBUYLIST = 53;

  private static final int LAYOUT_INCLUDESHAREZONE = 54;

  private static final int LAYOUT_ITEMMSGFROMFRIEND = 55;

  private static final int LAYOUT_ITEMMSGFROMMYSELF = 56;

  private static final int LAYOUT_LOCALTOPVIEW = 57;

  private static final int LAYOUT_RVCONFIRMORDERITEMIMG = 58;

  private static final int LAYOUT_RVGOODSDETAILIMG = 59;

  private static final int LAYOUT_RVINVITATIONCODE = 60;

  private static final int LAYOUT_RVITEMCART = 61;

  private static final int LAYOUT_RVITEMCARTGOODS = 62;

  private static final int LAYOUT_RVITEMCARTSHOP = 63;

  private static final int LAYOUT_RVITEMCHANGERECORDER = 64;

  private static final int LAYOUT_RVITEMCONCERN = 65;

  private static final int LAYOUT_RVITEMCOUPON = 66;

  private static final int LAYOUT_RVITEMDIALOGCOUPON = 67;

  private static final int LAYOUT_RVITEMEVALUATION = 68;

  private static final int LAYOUT_RVITEMFRIENDMSG = 69;

  private static final int LAYOUT_RVITEMPERFORMANCE = 70;

  private static final int LAYOUT_RVITEMPOINTSMALL = 71;

  private static final int LAYOUT_RVITEMWANTBUY = 72;

  private static final int LAYOUT_RVIVADDRESS = 73;

  private static final int LAYOUT_RVIVBIZMSGINFO = 74;

  private static final int LAYOUT_RVIVCOLLECTION = 75;

  private static final int LAYOUT_RVIVCOMPANYINFO = 76;

  private static final int LAYOUT_RVIVCULTURALARTICLE = 77;

  private static final int LAYOUT_RVIVEMPTYVIEW = 78;

  private static final int LAYOUT_RVIVEXPERTARTICLE = 79;

  private static final int LAYOUT_RVIVFEEDIMAGE = 80;

  private static final int LAYOUT_RVIVFEEDIMAGEV2 = 81;

  private static final int LAYOUT_RVIVFEEDINDEXHEADER = 82;

  private static final int LAYOUT_RVIVFEEDINDEXOFCOMMENT = 83;

  private static final int LAYOUT_RVIVFEEDINDEXOFIMAGE = 84;

  private static final int LAYOUT_RVIVFEEDINDEXOFTOPICGROUP = 85;

  private static final int LAYOUT_RVIVFEEDINDEXOFVIDEO = 86;

  private static final int LAYOUT_RVIVFEEDINFOFORTEXT = 87;

  private static final int LAYOUT_RVIVFEEDINFOFORVIDEO = 88;

  private static final int LAYOUT_RVIVFEEDINFOOFCONTENT = 89;

  private static final int LAYOUT_RVIVFEEDINFOOFCONTENTVIDEO = 90;

  private static final int LAYOUT_RVIVFEEDINFOOFSHARE = 91;

  private static final int LAYOUT_RVIVFEEDPUBLISHUSER = 92;

  private static final int LAYOUT_RVIVFEEDSHAREHEADER = 93;

  private static final int LAYOUT_RVIVGOODTHING = 94;

  private static final int LAYOUT_RVIVGOODTHINGTAG = 95;

  private static final int LAYOUT_RVIVGOODSINFO = 96;

  private static final int LAYOUT_RVIVGRIDVIDEO = 97;

  private static final int LAYOUT_RVIVGRIDVIDEOV2 = 98;

  private static final int LAYOUT_RVIVHERITAGEGOODSINFO = 99;

  /**
   * Internal id 100 still computes (100-1)/50 = 1, so rv_iv_heritage_info is the last case in
   * bindSecondGroup, not the first in the third group.
   */
  private static final int LAYOUT_RVIVHERITAGEINFO = 100;

  /**
   * Internal id 101 computes (101-1)/50 = 2, so from here up to 136 getDataBinder sends the view
   * to bindThirdGroup.
   */
  private static final int LAYOUT_RVIVHERITAGEMUSICINFO = 101;

  private static final int LAYOUT_RVIVHONORIMG = 102;

  private static final int LAYOUT_RVIVHONORINFO = 103;

  private static final int LAYOUT_RVIVLOGISTICS = 104;

  private static final int LAYOUT_RVIVNOSEARCH = 105;

  private static final int LAYOUT_RVIVNOTOPIC = 106;

  private static final int LAYOUT_RVIVORDEREVALUATION = 107;

  private static final int LAYOUT_RVIVPHOTODATE = 108;

  private static final int LAYOUT_RVIVPHOTOIMAGE = 109;

  private static final int LAYOUT_RVIVPHOTOIMAGEV2 = 110;

  private static final int LAYOUT_RVIVRECOMMENDUSER = 111;

  private static final int LAYOUT_RVIVSEARCH = 112;

  private static final int LAYOUT_RVIVSHAREFEEDPUBLISHUSER = 113;

  private static final int LAYOUT_RVIVSHOPCOUPONINFO = 114;

  private static final int LAYOUT_RVIVSHOPINFO = 115;

  private static final int LAYOUT_RVIVSUPPLIERINFO = 116;

  private static final int LAYOUT_RVIVSYSMSGINFO = 117;

  private static final int LAYOUT_RVIVTAG = 118;

  private static final int LAYOUT_RVIVTOPICARTICLE = 119;

  private static final int LAYOUT_RVIVTOPICITEM = 120;

  private static final int LAYOUT_RVIVTOPICLABEL = 121;

  private static final int LAYOUT_RVIVTOPICTAG = 122;

  private static final int LAYOUT_RVIVUSERINFO = 123;

  private static final int LAYOUT_RVIVUSERTOPIC = 124;

  private static final int LAYOUT_RVORDERDETAIL = 125;

  private static final int LAYOUT_RVORDERDETAILGOODS = 126;

  private static final int LAYOUT_RVORDERHASPAID = 127;

  private static final int LAYOUT_RVORDERITEM = 128;

  private static final int LAYOUT_RVORDERITEMIMG = 129;

  private static final int LAYOUT_RVORDERWAITTOPAY = 130;

  private static final int LAYOUT_SHAREEXPERTLAYOUT = 131;

  private static final int LAYOUT_SHAREHERITAGELAYOUT = 132;

  private static final int LAYOUT_SHAREHONORLAYOUT = 133;

  private static final int LAYOUT_SHARELONGCONTENTLAYOUT = 134;

  private static final int LAYOUT_SHARETOPICLAYOUT = 135;

  /**
   * This is the highest internal id, and (136-1)/50 = 2. New constants up to 150 would still land
   * in the third block. A constant of 151 computes block 3, which the switch in getDataBinder has
   * no case for, so such a layout would get null until a fourth group method and case were added.
   */
  private static final int LAYOUT_VPGUIDEITEMVIEW = 136;

  /**
   * R.layout values are arbitrary resource ids rather than small consecutive numbers, so this
   * table translates them to the dense internal ids above. SparseIntArray keeps its keys sorted
   * and finds them by binary search, and get on a missing key returns 0, which getDataBinder reads
   * as an unknown layout. The initial capacity of 136 equals the number of puts below, so filling
   * it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(136);

  static {
    // This block runs once when the class is initialized, before any method can read the lookup.
    // Each put pairs a layout with the constant of the same name. If a layout were left out,
    // getDataBinder would return null for its views. If two layouts shared one constant, both
    // would be routed to a single case whose tag check accepts only one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_about_us, LAYOUT_ACABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_address_update, LAYOUT_ACADDRESSUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_chat_list, LAYOUT_ACCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_common_list, LAYOUT_ACCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_completed_detail, LAYOUT_ACCOMPLETEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_concern_list, LAYOUT_ACCONCERNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_expert_index, LAYOUT_ACEXPERTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_feed_common_list, LAYOUT_ACFEEDCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_feed_honor_list, LAYOUT_ACFEEDHONORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_gift_order, LAYOUT_ACGIFTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_has_paid_detail, LAYOUT_ACHASPAIDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_logistics_detail, LAYOUT_ACLOGISTICSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_coupon, LAYOUT_ACMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_order, LAYOUT_ACMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_performance, LAYOUT_ACMYPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_pay_success, LAYOUT_ACPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_points_change, LAYOUT_ACPOINTSCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_points_goods, LAYOUT_ACPOINTSGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_send_detail, LAYOUT_ACSENDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_setting, LAYOUT_ACSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_settlement_page, LAYOUT_ACSETTLEMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_sign, LAYOUT_ACSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_topic, LAYOUT_ACTOPIC);
    // ac_wait_pay_detail and ac_wait_to_pay_detail are separate layouts with internal ids 24 and
    // 25. If these two puts were crossed, each view would reach the other layout's case, and the
    // tag comparison there would throw IllegalArgumentException instead of binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_wait_pay_detail, LAYOUT_ACWAITPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_wait_to_pay_detail, LAYOUT_ACWAITTOPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_want_buy_update, LAYOUT_ACWANTBUYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_mobile, LAYOUT_ACTBINDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login, LAYOUT_ACTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_psw_change, LAYOUT_ACTPSWCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_psw_forget, LAYOUT_ACTPSWFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_test_app, LAYOUT_ACTTESTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_info, LAYOUT_ACTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_dialog_rv_item, LAYOUT_CHOOSEDIALOGRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_goods, LAYOUT_DIALOGITEMGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_goods, LAYOUT_DIALOGSHAREGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_address_list, LAYOUT_FRGADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_cart, LAYOUT_FRGCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_change_recorder, LAYOUT_FRGCHANGERECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_expert_index, LAYOUT_FRGEXPERTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_feed_comment_list, LAYOUT_FRGFEEDCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_good_thing, LAYOUT_FRGGOODTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_goods_detail, LAYOUT_FRGGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_heritage_company, LAYOUT_FRGHERITAGECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_heritage_goods, LAYOUT_FRGHERITAGEGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_heritage_index, LAYOUT_FRGHERITAGEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_honor_index, LAYOUT_FRGHONORINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_invitation_code_list, LAYOUT_FRGINVITATIONCODELIST);
    // For example, R.layout.frg_my maps to 48, and (48-1)/50 = 0 sends its views to
    // bindFirstGroup. There a root tagged "layout/frg_my_0" comes back as UserCenterBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my, LAYOUT_FRGMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_points_mall, LAYOUT_FRGPOINTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_search_goods, LAYOUT_FRGSEARCHGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_shop_cart, LAYOUT_FRGSHOPCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_tab_good_thing, LAYOUT_FRGTABGOODTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_want_buy_list, LAYOUT_FRGWANTBUYLIST);
    // include_share_zone gets internal id 54, and (54-1)/50 = 1, so its views are bound in
    // bindSecondGroup as IncludeShareZoneBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_zone, LAYOUT_INCLUDESHAREZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_from_friend, LAYOUT_ITEMMSGFROMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_from_myself, LAYOUT_ITEMMSGFROMMYSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_top_view, LAYOUT_LOCALTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_confirm_order_item_img, LAYOUT_RVCONFIRMORDERITEMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_goods_detail_img, LAYOUT_RVGOODSDETAILIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_invitation_code, LAYOUT_RVINVITATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_cart, LAYOUT_RVITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_cart_goods, LAYOUT_RVITEMCARTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_cart_shop, LAYOUT_RVITEMCARTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_change_recorder, LAYOUT_RVITEMCHANGERECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_concern, LAYOUT_RVITEMCONCERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_coupon, LAYOUT_RVITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_dialog_coupon, LAYOUT_RVITEMDIALOGCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_evaluation, LAYOUT_RVITEMEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_friend_msg, LAYOUT_RVITEMFRIENDMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_performance, LAYOUT_RVITEMPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_points_mall, LAYOUT_RVITEMPOINTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_want_buy, LAYOUT_RVITEMWANTBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_address, LAYOUT_RVIVADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_biz_msg_info, LAYOUT_RVIVBIZMSGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_collection, LAYOUT_RVIVCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_company_info, LAYOUT_RVIVCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_cultural_article, LAYOUT_RVIVCULTURALARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_empty_view, LAYOUT_RVIVEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_expert_article, LAYOUT_RVIVEXPERTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_image, LAYOUT_RVIVFEEDIMAGE);
    // rv_iv_feed_image and rv_iv_feed_image_v2 are distinct layouts with ids 80 and 81. They are
    // bound to different classes, MediaItemBindingImpl and MediaItemBinding, so swapping these
    // values would make both tag checks throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_image_v2, LAYOUT_RVIVFEEDIMAGEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_index_header, LAYOUT_RVIVFEEDINDEXHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_index_of_comment, LAYOUT_RVIVFEEDINDEXOFCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_index_of_image, LAYOUT_RVIVFEEDINDEXOFIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_index_of_topic_group, LAYOUT_RVIVFEEDINDEXOFTOPICGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_index_of_video, LAYOUT_RVIVFEEDINDEXOFVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_info_for_text, LAYOUT_RVIVFEEDINFOFORTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_info_for_video, LAYOUT_RVIVFEEDINFOFORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_info_of_content, LAYOUT_RVIVFEEDINFOOFCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_info_of_content_video, LAYOUT_RVIVFEEDINFOOFCONTENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_info_of_share, LAYOUT_RVIVFEEDINFOOFSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_publish_user, LAYOUT_RVIVFEEDPUBLISHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_feed_share_header, LAYOUT_RVIVFEEDSHAREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_good_thing, LAYOUT_RVIVGOODTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_good_thing_tag, LAYOUT_RVIVGOODTHINGTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_goods_info, LAYOUT_RVIVGOODSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_grid_video, LAYOUT_RVIVGRIDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_grid_video_v2, LAYOUT_RVIVGRIDVIDEOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_heritage_goods_info, LAYOUT_RVIVHERITAGEGOODSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_heritage_info, LAYOUT_RVIVHERITAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_heritage_music_info, LAYOUT_RVIVHERITAGEMUSICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_honor_img, LAYOUT_RVIVHONORIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_honor_info, LAYOUT_RVIVHONORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_logistics, LAYOUT_RVIVLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_no_search, LAYOUT_RVIVNOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_no_topic, LAYOUT_RVIVNOTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_order_evaluation, LAYOUT_RVIVORDEREVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_photo_date, LAYOUT_RVIVPHOTODATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_photo_image, LAYOUT_RVIVPHOTOIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_photo_image_v2, LAYOUT_RVIVPHOTOIMAGEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_recommend_user, LAYOUT_RVIVRECOMMENDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_search, LAYOUT_RVIVSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_share_feed_publish_user, LAYOUT_RVIVSHAREFEEDPUBLISHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_shop_coupon_info, LAYOUT_RVIVSHOPCOUPONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_shop_info, LAYOUT_RVIVSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_supplier_info, LAYOUT_RVIVSUPPLIERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_sys_msg_info, LAYOUT_RVIVSYSMSGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_tag, LAYOUT_RVIVTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_topic_article, LAYOUT_RVIVTOPICARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_topic_item, LAYOUT_RVIVTOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_topic_label, LAYOUT_RVIVTOPICLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_topic_tag, LAYOUT_RVIVTOPICTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_user_info, LAYOUT_RVIVUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_user_topic, LAYOUT_RVIVUSERTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_detail, LAYOUT_RVORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_detail_goods, LAYOUT_RVORDERDETAILGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_has_paid, LAYOUT_RVORDERHASPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_item, LAYOUT_RVORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_item_img, LAYOUT_RVORDERITEMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_order_wait_to_pay, LAYOUT_RVORDERWAITTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_expert_layout, LAYOUT_SHAREEXPERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_heritage_layout, LAYOUT_SHAREHERITAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_honor_layout, LAYOUT_SHAREHONORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_long_content_layout, LAYOUT_SHARELONGCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_topic_layout, LAYOUT_SHARETOPICLAYOUT);
    // This is the final put, for id 136. After this line the lookup holds exactly 136 pairs, one
    // per constant, and no constant is left unused.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vp_guide_item_view, LAYOUT_VPGUIDEITEMVIEW);
  }

  /**
   * Handles internal ids 1 to 50, the block getDataBinder selects when (id-1)/50 is 0. Each case
   * accepts the view only if its tag equals the exact string for that layout, and then builds the
   * binding from the component and the view. A tag of any other value or type throws
   * IllegalArgumentException naming the layout. An id outside 1 to 50 matches no case and reaches
   * the final return null.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
      // Every case ends in either return or throw, so control never falls from one case into the
      // next. A new case written without one of them would silently run the following layout's tag
      // check.
      switch (internalId) {
      // Calling equals on the literal rather than on the tag means a tag of a non-String type
      // compares false instead of failing a cast. Such a view then reaches the
      // IllegalArgumentException below, as does a String tag naming a different layout.
      case  LAYOUT_ACABOUTUS: {
        if ("layout/ac_about_us_0".equals(tag)) {
          return new NicknameSubtitleBinding(component, view);
        }
        // The message joins the layout name and the received tag by string concatenation. A tag of
        // another type therefore shows its toString() output, which helps tell a wrong layout
        // apart from a wrong kind of tag.
        throw new IllegalArgumentException("The tag for ac_about_us is invalid. Received: " + tag);
      }
      // Case order does not affect which case runs, since the switch jumps straight to the
      // constant equal to internalId. Keeping the cases in id order only makes it easy to check
      // each block against the constants and the lookup.
      case  LAYOUT_ACADDRESSUPDATE: {
        if ("layout/ac_address_update_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_address_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCHATLIST: {
        if ("layout/ac_chat_list_0".equals(tag)) {
          return new SearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_chat_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOMMONLIST: {
        if ("layout/ac_common_list_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_common_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOMPLETEDDETAIL: {
        if ("layout/ac_completed_detail_0".equals(tag)) {
          return new OrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_completed_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCONCERNLIST: {
        if ("layout/ac_concern_list_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_concern_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACEXPERTINDEX: {
        if ("layout/ac_expert_index_0".equals(tag)) {
          return new FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_expert_index is invalid. Received: " + tag);
      }
      case  LAYOUT_ACFEEDCOMMONLIST: {
        if ("layout/ac_feed_common_list_0".equals(tag)) {
          return new TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_feed_common_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACFEEDHONORLIST: {
        if ("layout/ac_feed_honor_list_0".equals(tag)) {
          return new ToolbarActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_feed_honor_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACGIFTORDER: {
        if ("layout/ac_gift_order_0".equals(tag)) {
          return new OrderDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_gift_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACHASPAIDDETAIL: {
        if ("layout/ac_has_paid_detail_0".equals(tag)) {
          return new AcHasPaidDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_has_paid_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACLOGISTICSDETAIL: {
        if ("layout/ac_logistics_detail_0".equals(tag)) {
          return new GiftOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_logistics_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMYCOUPON: {
        if ("layout/ac_my_coupon_0".equals(tag)) {
          return new TabLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_my_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMYORDER: {
        if ("layout/ac_my_order_0".equals(tag)) {
          return new TabPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_my_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMYPERFORMANCE: {
        if ("layout/ac_my_performance_0".equals(tag)) {
          return new AcMyPerformanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_my_performance is invalid. Received: " + tag);
      }
      case  LAYOUT_ACPAYSUCCESS: {
        if ("layout/ac_pay_success_0".equals(tag)) {
          return new AcPaySuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_pay_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACPOINTSCHANGE: {
        if ("layout/ac_points_change_0".equals(tag)) {
          return new GiftAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_points_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ACPOINTSGOODS: {
        if ("layout/ac_points_goods_0".equals(tag)) {
          return new GiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_points_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ACSENDDETAIL: {
        if ("layout/ac_send_detail_0".equals(tag)) {
          return new OrderDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_send_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACSETTING: {
        if ("layout/ac_setting_0".equals(tag)) {
          return new ToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACSETTLEMENTPAGE: {
        if ("layout/ac_settlement_page_0".equals(tag)) {
          return new EditFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_settlement_page is invalid. Received: " + tag);
      }
      // For example, ac_sign has internal id 22 and (22-1)/50 = 0, so it is handled here. A root
      // tagged "layout/ac_sign_0" yields SignInBinding; a root tagged for any other layout throws
      // with "ac_sign" in the message.
      case  LAYOUT_ACSIGN: {
        if ("layout/ac_sign_0".equals(tag)) {
          return new SignInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTOPIC: {
        if ("layout/ac_topic_0".equals(tag)) {
          return new OrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACWAITPAYDETAIL: {
        if ("layout/ac_wait_pay_detail_0".equals(tag)) {
          return new OrderDetailBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_wait_pay_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACWAITTOPAYDETAIL: {
        if ("layout/ac_wait_to_pay_detail_0".equals(tag)) {
          return new OrderDetailBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_wait_to_pay_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACWANTBUYUPDATE: {
        if ("layout/ac_want_buy_update_0".equals(tag)) {
          return new FormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_want_buy_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTBINDMOBILE: {
        if ("layout/act_bind_mobile_0".equals(tag)) {
          return new VerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for act_bind_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTLOGIN: {
        if ("layout/act_login_0".equals(tag)) {
          return new ActLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTPSWCHANGE: {
        if ("layout/act_psw_change_0".equals(tag)) {
          return new ActPswChangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_psw_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTPSWFORGET: {
        if ("layout/act_psw_forget_0".equals(tag)) {
          return new ComposeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_psw_forget is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTTESTAPP: {
        if ("layout/act_test_app_0".equals(tag)) {
          return new EditFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for act_test_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTUSERINFO: {
        if ("layout/act_user_info_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEDIALOGRVITEM: {
        if ("layout/choose_dialog_rv_item_0".equals(tag)) {
          return new CouponItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_dialog_rv_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMGOODS: {
        if ("layout/dialog_item_goods_0".equals(tag)) {
          return new CartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHAREGOODS: {
        if ("layout/dialog_share_goods_0".equals(tag)) {
          return new GoodsItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGADDRESSLIST: {
        if ("layout/frg_address_list_0".equals(tag)) {
          return new GoodsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGCART: {
        if ("layout/frg_cart_0".equals(tag)) {
          return new ToggleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGCHANGERECORDER: {
        if ("layout/frg_change_recorder_0".equals(tag)) {
          return new RefreshListBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_change_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGEXPERTINDEX: {
        if ("layout/frg_expert_index_0".equals(tag)) {
          return new ExpertArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_expert_index is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGFEEDCOMMENTLIST: {
        if ("layout/frg_feed_comment_list_0".equals(tag)) {
          return new FeedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_feed_comment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGGOODTHING: {
        if ("layout/frg_good_thing_0".equals(tag)) {
          return new FrgGoodThingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_good_thing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGGOODSDETAIL: {
        if ("layout/frg_goods_detail_0".equals(tag)) {
          return new FrgGoodsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_goods_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGHERITAGECOMPANY: {
        if ("layout/frg_heritage_company_0".equals(tag)) {
          return new CompanyInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_heritage_company is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGHERITAGEGOODS: {
        if ("layout/frg_heritage_goods_0".equals(tag)) {
          return new ListRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_heritage_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGHERITAGEINDEX: {
        if ("layout/frg_heritage_index_0".equals(tag)) {
          return new HeritageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_heritage_index is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGHONORINDEX: {
        if ("layout/frg_honor_index_0".equals(tag)) {
          return new HonorDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_honor_index is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGINVITATIONCODELIST: {
        if ("layout/frg_invitation_code_list_0".equals(tag)) {
          return new ListRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_invitation_code_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGMY: {
        if ("layout/frg_my_0".equals(tag)) {
          return new UserCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGPOINTSMALL: {
        if ("layout/frg_points_mall_0".equals(tag)) {
          return new CategoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_points_mall is invalid. Received: " + tag);
      }
      // frg_search_goods, at id 50, is the boundary case of this method: (50-1)/50 = 0. A layout
      // placed at 51 would be sent to bindSecondGroup even if its case were written here.
      case  LAYOUT_FRGSEARCHGOODS: {
        if ("layout/frg_search_goods_0".equals(tag)) {
          return new FilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_search_goods is invalid. Received: " + tag);
      }
    }
    // This is reached only when internalId lies outside 1 to 50. getDataBinder never passes such
    // an id to this method, so from that caller this line does not run.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, the block chosen when (id-1)/50 is 1. It follows the same
   * contract as bindFirstGroup: a matching tag builds the binding, any other tag throws naming the
   * layout, and an id from another block returns null.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
      // The switch covers exactly the 50 constants from LAYOUT_FRGSHOPCART to
      // LAYOUT_RVIVHERITAGEINFO. Moving one of them to another method without changing its number
      // would leave getDataBinder routing it here with no case to match.
      switch (internalId) {
      // For example, frg_shop_cart is id 51 and (51-1)/50 = 1, so it arrives here first. A root
      // tagged "layout/frg_shop_cart_0" becomes ExpandableArrowBinding.
      case  LAYOUT_FRGSHOPCART: {
        if ("layout/frg_shop_cart_0".equals(tag)) {
          return new ExpandableArrowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_shop_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGTABGOODTHING: {
        if ("layout/frg_tab_good_thing_0".equals(tag)) {
          return new CountTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_tab_good_thing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGWANTBUYLIST: {
        if ("layout/frg_want_buy_list_0".equals(tag)) {
          return new RefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frg_want_buy_list is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESHAREZONE: {
        if ("layout/include_share_zone_0".equals(tag)) {
          return new IncludeShareZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_share_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMSGFROMFRIEND: {
        if ("layout/item_msg_from_friend_0".equals(tag)) {
          return new ItemMsgFromFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_msg_from_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMSGFROMMYSELF: {
        if ("layout/item_msg_from_myself_0".equals(tag)) {
          return new AvatarTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_msg_from_myself is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALTOPVIEW: {
        if ("layout/local_top_view_0".equals(tag)) {
          return new BannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_top_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RVCONFIRMORDERITEMIMG: {
        if ("layout/rv_confirm_order_item_img_0".equals(tag)) {
          return new GoodsImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_confirm_order_item_img is invalid. Received: " + tag);
      }
      case  LAYOUT_RVGOODSDETAILIMG: {
        if ("layout/rv_goods_detail_img_0".equals(tag)) {
          return new ImageItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_goods_detail_img is invalid. Received: " + tag);
      }
      case  LAYOUT_RVINVITATIONCODE: {
        if ("layout/rv_invitation_code_0".equals(tag)) {
          return new InvitationCodeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_invitation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCART: {
        if ("layout/rv_item_cart_0".equals(tag)) {
          return new CartItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCARTGOODS: {
        if ("layout/rv_item_cart_goods_0".equals(tag)) {
          return new CartItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_cart_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCARTSHOP: {
        if ("layout/rv_item_cart_shop_0".equals(tag)) {
          return new CartShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_cart_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCHANGERECORDER: {
        if ("layout/rv_item_change_recorder_0".equals(tag)) {
          return new GiftOrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_change_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCONCERN: {
        if ("layout/rv_item_concern_0".equals(tag)) {
          return new ConcernItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_concern is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMCOUPON: {
        if ("layout/rv_item_coupon_0".equals(tag)) {
          return new CouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMDIALOGCOUPON: {
        if ("layout/rv_item_dialog_coupon_0".equals(tag)) {
          return new RvItemDialogCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_dialog_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMEVALUATION: {
        if ("layout/rv_item_evaluation_0".equals(tag)) {
          return new FeedItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_evaluation is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMFRIENDMSG: {
        if ("layout/rv_item_friend_msg_0".equals(tag)) {
          return new SysMsgItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_friend_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMPERFORMANCE: {
        if ("layout/rv_item_performance_0".equals(tag)) {
          return new PerformanceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_performance is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMPOINTSMALL: {
        if ("layout/rv_item_points_mall_0".equals(tag)) {
          return new GiftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_points_mall is invalid. Received: " + tag);
      }
      case  LAYOUT_RVITEMWANTBUY: {
        if ("layout/rv_item_want_buy_0".equals(tag)) {
          return new WantBuyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_want_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVADDRESS: {
        if ("layout/rv_iv_address_0".equals(tag)) {
          return new AddressItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_address is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVBIZMSGINFO: {
        if ("layout/rv_iv_biz_msg_info_0".equals(tag)) {
          return new SysMsgItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_biz_msg_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVCOLLECTION: {
        if ("layout/rv_iv_collection_0".equals(tag)) {
          return new FeedFavoriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVCOMPANYINFO: {
        if ("layout/rv_iv_company_info_0".equals(tag)) {
          return new CompanyInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_company_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVCULTURALARTICLE: {
        if ("layout/rv_iv_cultural_article_0".equals(tag)) {
          return new CulturalCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_cultural_article is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVEMPTYVIEW: {
        if ("layout/rv_iv_empty_view_0".equals(tag)) {
          return new HeaderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVEXPERTARTICLE: {
        if ("layout/rv_iv_expert_article_0".equals(tag)) {
          return new ExpertArticleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_expert_article is invalid. Received: " + tag);
      }
      // rv_iv_feed_image (id 80) and rv_iv_feed_image_v2 (id 81) differ only by the suffix. Their
      // tag strings also differ, so a v2 root can never be accepted by this case, and the reverse
      // holds as well.
      case  LAYOUT_RVIVFEEDIMAGE: {
        if ("layout/rv_iv_feed_image_0".equals(tag)) {
          return new MediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDIMAGEV2: {
        if ("layout/rv_iv_feed_image_v2_0".equals(tag)) {
          return new MediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_image_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINDEXHEADER: {
        if ("layout/rv_iv_feed_index_header_0".equals(tag)) {
          return new FeedItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_index_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINDEXOFCOMMENT: {
        if ("layout/rv_iv_feed_index_of_comment_0".equals(tag)) {
          return new FeedItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_index_of_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINDEXOFIMAGE: {
        if ("layout/rv_iv_feed_index_of_image_0".equals(tag)) {
          return new FeedNineGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_index_of_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINDEXOFTOPICGROUP: {
        if ("layout/rv_iv_feed_index_of_topic_group_0".equals(tag)) {
          return new TopicGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_index_of_topic_group is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINDEXOFVIDEO: {
        if ("layout/rv_iv_feed_index_of_video_0".equals(tag)) {
          return new FeedContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_index_of_video is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINFOFORTEXT: {
        if ("layout/rv_iv_feed_info_for_text_0".equals(tag)) {
          return new FeedItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_info_for_text is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINFOFORVIDEO: {
        if ("layout/rv_iv_feed_info_for_video_0".equals(tag)) {
          return new FeedPublishInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_info_for_video is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINFOOFCONTENT: {
        if ("layout/rv_iv_feed_info_of_content_0".equals(tag)) {
          return new FeedItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_info_of_content is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINFOOFCONTENTVIDEO: {
        if ("layout/rv_iv_feed_info_of_content_video_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_info_of_content_video is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDINFOOFSHARE: {
        if ("layout/rv_iv_feed_info_of_share_0".equals(tag)) {
          return new FeedItemBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_info_of_share is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDPUBLISHUSER: {
        if ("layout/rv_iv_feed_publish_user_0".equals(tag)) {
          return new FeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_publish_user is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVFEEDSHAREHEADER: {
        if ("layout/rv_iv_feed_share_header_0".equals(tag)) {
          return new FeedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_feed_share_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVGOODTHING: {
        if ("layout/rv_iv_good_thing_0".equals(tag)) {
          return new GoodsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_good_thing is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVGOODTHINGTAG: {
        if ("layout/rv_iv_good_thing_tag_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_good_thing_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVGOODSINFO: {
        if ("layout/rv_iv_goods_info_0".equals(tag)) {
          return new GoodsItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_goods_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVGRIDVIDEO: {
        if ("layout/rv_iv_grid_video_0".equals(tag)) {
          return new FeedInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_grid_video is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVGRIDVIDEOV2: {
        if ("layout/rv_iv_grid_video_v2_0".equals(tag)) {
          return new FeedItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_grid_video_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVHERITAGEGOODSINFO: {
        if ("layout/rv_iv_heritage_goods_info_0".equals(tag)) {
          return new GoodsItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_heritage_goods_info is invalid. Received: " + tag);
      }
      // rv_iv_heritage_info at id 100 is the last layout in this block: (100-1)/50 = 1. Its
      // neighbour rv_iv_heritage_music_info at 101 already belongs to bindThirdGroup.
      case  LAYOUT_RVIVHERITAGEINFO: {
        if ("layout/rv_iv_heritage_info_0".equals(tag)) {
          return new HeritageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_heritage_info is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 51 to 100, which getDataBinder does not send here.
    return null;
  }

  /**
   * Handles internal ids 101 to 136, the block chosen when (id-1)/50 is 2. It follows the same
   * tag-check-then-construct contract as the two other group methods, and ids outside its range
   * return null.
   */
  private final ViewDataBinding bindThirdGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
      // Holds 36 cases, from LAYOUT_RVIVHERITAGEMUSICINFO to LAYOUT_VPGUIDEITEMVIEW. That is fewer
      // than 50 because the ids end at 136.
      switch (internalId) {
      // rv_iv_heritage_music_info is id 101, and (101-1)/50 = 2 makes it the first layout handled
      // by this method.
      case  LAYOUT_RVIVHERITAGEMUSICINFO: {
        if ("layout/rv_iv_heritage_music_info_0".equals(tag)) {
          return new HeritageMusicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_heritage_music_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVHONORIMG: {
        if ("layout/rv_iv_honor_img_0".equals(tag)) {
          return new ImageCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_honor_img is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVHONORINFO: {
        if ("layout/rv_iv_honor_info_0".equals(tag)) {
          return new HonorItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_honor_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVLOGISTICS: {
        if ("layout/rv_iv_logistics_0".equals(tag)) {
          return new LogisticsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_logistics is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVNOSEARCH: {
        if ("layout/rv_iv_no_search_0".equals(tag)) {
          return new PlaceholderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_no_search is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVNOTOPIC: {
        if ("layout/rv_iv_no_topic_0".equals(tag)) {
          return new ImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_no_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVORDEREVALUATION: {
        if ("layout/rv_iv_order_evaluation_0".equals(tag)) {
          return new SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_order_evaluation is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVPHOTODATE: {
        if ("layout/rv_iv_photo_date_0".equals(tag)) {
          return new ToggleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_photo_date is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVPHOTOIMAGE: {
        if ("layout/rv_iv_photo_image_0".equals(tag)) {
          return new MediaItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_photo_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVPHOTOIMAGEV2: {
        if ("layout/rv_iv_photo_image_v2_0".equals(tag)) {
          return new MediaItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_photo_image_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVRECOMMENDUSER: {
        if ("layout/rv_iv_recommend_user_0".equals(tag)) {
          return new RecommendUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_recommend_user is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSEARCH: {
        if ("layout/rv_iv_search_0".equals(tag)) {
          return new SearchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_search is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSHAREFEEDPUBLISHUSER: {
        if ("layout/rv_iv_share_feed_publish_user_0".equals(tag)) {
          return new FeedUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_share_feed_publish_user is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSHOPCOUPONINFO: {
        if ("layout/rv_iv_shop_coupon_info_0".equals(tag)) {
          return new CouponItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_shop_coupon_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSHOPINFO: {
        if ("layout/rv_iv_shop_info_0".equals(tag)) {
          return new SupplierInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_shop_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSUPPLIERINFO: {
        if ("layout/rv_iv_supplier_info_0".equals(tag)) {
          return new SupplierItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_supplier_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVSYSMSGINFO: {
        if ("layout/rv_iv_sys_msg_info_0".equals(tag)) {
          return new SysMsgItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_sys_msg_info is invalid. Received: " + tag);
      }
      // For example, rv_iv_tag is id 118 and (118-1)/50 = 2, so it is bound here. A root tagged
      // "layout/rv_iv_tag_0" becomes ClickableTextBinding.
      case  LAYOUT_RVIVTAG: {
        if ("layout/rv_iv_tag_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVTOPICARTICLE: {
        if ("layout/rv_iv_topic_article_0".equals(tag)) {
          return new FeedTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_topic_article is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVTOPICITEM: {
        if ("layout/rv_iv_topic_item_0".equals(tag)) {
          return new TopicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVTOPICLABEL: {
        if ("layout/rv_iv_topic_label_0".equals(tag)) {
          return new TagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_topic_label is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVTOPICTAG: {
        if ("layout/rv_iv_topic_tag_0".equals(tag)) {
          return new ItemTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_topic_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVUSERINFO: {
        if ("layout/rv_iv_user_info_0".equals(tag)) {
          return new ItemUserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_RVIVUSERTOPIC: {
        if ("layout/rv_iv_user_topic_0".equals(tag)) {
          return new TopicDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_iv_user_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERDETAIL: {
        if ("layout/rv_order_detail_0".equals(tag)) {
          return new CartItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERDETAILGOODS: {
        if ("layout/rv_order_detail_goods_0".equals(tag)) {
          return new CartItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_detail_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERHASPAID: {
        if ("layout/rv_order_has_paid_0".equals(tag)) {
          return new RvOrderHasPaidBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_has_paid is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERITEM: {
        if ("layout/rv_order_item_0".equals(tag)) {
          return new CartItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERITEMIMG: {
        if ("layout/rv_order_item_img_0".equals(tag)) {
          return new CartItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_item_img is invalid. Received: " + tag);
      }
      case  LAYOUT_RVORDERWAITTOPAY: {
        if ("layout/rv_order_wait_to_pay_0".equals(tag)) {
          return new OrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_order_wait_to_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREEXPERTLAYOUT: {
        if ("layout/share_expert_layout_0".equals(tag)) {
          return new ExpertArticleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for share_expert_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREHERITAGELAYOUT: {
        if ("layout/share_heritage_layout_0".equals(tag)) {
          return new HeritageInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_heritage_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREHONORLAYOUT: {
        if ("layout/share_honor_layout_0".equals(tag)) {
          return new HonorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_honor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARELONGCONTENTLAYOUT: {
        if ("layout/share_long_content_layout_0".equals(tag)) {
          return new WebItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_long_content_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARETOPICLAYOUT: {
        if ("layout/share_topic_layout_0".equals(tag)) {
          return new FeedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_topic_layout is invalid. Received: " + tag);
      }
      // vp_guide_item_view is id 136, the highest in use: (136-1)/50 = 2. A root tagged
      // "layout/vp_guide_item_view_0" becomes GuiderItemBinding.
      case  LAYOUT_VPGUIDEITEMVIEW: {
        if ("layout/vp_guide_item_view_0".equals(tag)) {
          return new GuiderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vp_guide_item_view is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 101 to 136; getDataBinder does not route such ids here.
    return null;
  }

  /**
   * Returns a new list on every call holding three other mappers: the base-adapters
   * DataBinderMapperImpl imported above and two library mappers written with full package names.
   * The data-binding runtime registers the returned mappers alongside this one, so layouts and
   * variable ids of those libraries are resolved by them. This class itself never calls them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the list is filled without growing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base-adapters mapper is the one brought in by the import. The next two share its simple
    // name DataBinderMapperImpl, which is why they must be written with their full package names
    // to compile beside it.
    result.add(new DataBinderMapperImpl());
    result.add(new com.lorrivex.sunflower.uniqueadapter.library.DataBinderMapperImpl());
    result.add(new com.solnorio.android.support.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single inflated root view. Take layout frg_shop_cart as a worked case. The lookup
   * gives 51, the view's tag is read and must be non-null, and (51-1)/50 = 1 selects
   * bindSecondGroup. That method compares the tag with "layout/frg_shop_cart_0" and returns
   * ExpandableArrowBinding. A layoutId absent from the lookup gives 0, and the method returns null
   * without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // get returns 0 for any layout id that the static block never put. This includes 0 itself and
    // any negative value, none of which pass the check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this class's layouts. Views of
      // any other layout are therefore not required to carry a tag for this method.
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag cannot be checked by any case. The method fails
      // with a RuntimeException rather than returning null, which the caller would otherwise read
      // as "layout not handled here".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 internal ids
      switch((localizedLayoutId-1)/50) {
        // Block 0 covers internal ids 1 to 50; for example, id 22 (ac_sign) gives 21/50 = 0.
        case 0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers internal ids 51 to 100; for example, id 80 (rv_iv_feed_image) gives 79/50
        // = 1.
        case 1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers internal ids 101 to 136; for example, id 136 (vp_guide_item_view) gives
        // 135/50 = 2.
        case 2: {
          return bindThirdGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached for unknown layouts and for any block number other than 0, 1 or 2. The
    // second case cannot arise while the highest id is 136. Returning null tells the caller this
    // mapper has no binding for the layout.
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id. For example, "layout/rv_iv_tag_0" gives
   * R.layout.rv_iv_tag, which getDataBinder then translates to internal id 118. Both a null tag
   * and an unknown string give 0, so callers cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before LayoutIdMap is touched means a null tag neither looks up the map nor
    // triggers that class's static initializer.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutIdMap here runs its static initializer, as Java initializes a
    // nested class on first use. The 136-entry map is therefore built on the first non-null
    // lookup, not when AppDataBinderMapper itself loads.
    Integer tmpVal = LayoutIdMap.layoutTagToId.get(tag);
    // Unboxing a null Integer would throw NullPointerException. The null check instead turns an
    // unknown tag into 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name; for example, 3 gives "viewModel" and 0 gives "_all".
   * Like getLayoutId, the first call triggers the BrIdNames static initializer, so the name table
   * is built only when names are first requested.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids without an entry, such as 38 or any negative id, and
    // that null is returned unchanged rather than replaced with a default.
    String tmpVal = BrIdNames.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Variant for a layout whose root inflates to several views. It returns null for a null or empty
   * array and for unknown layouts. For a known layout it checks that views[0] has a tag and then
   * also returns null, because this method binds no layout. Its only other outcome is the
   * RuntimeException for a known layout whose first view lacks a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The null and length checks come before views[0] is read. An empty array returns null instead
    // of raising ArrayIndexOutOfBoundsException, and a null array returns null instead of
    // NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload. An unknown id gives 0, and the block below
    // is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. The other views in the array are not inspected, and
      // a null first element would throw NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here. Callers of this overload therefore never receive a
    // binding from this mapper and must rely on the other mappers they hold.
    return null;
  }

  /**
   * Holds the variable-id-to-name table. As a nested static class it is initialized only when
   * convertBrIdToString first reads brIdToName, so apps that never ask for names never build it.
   */
  private static class BrIdNames {
    /**
     * The 39 passed in is only an initial capacity for the SparseArray. It limits nothing, and
     * lookups depend solely on the puts below.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(39);
    static {
      // Id 0 carries the name "_all", which data binding uses for its id 0. The remaining ids run
      // from 1 to 37 with no gaps.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "onLongClickPresenter");
      brIdToName.put(2, "onClickPresenter");
      // "viewModel" at 3 and "model" at 14 are separate entries, so code that names variables must
      // use the exact id for each one. Looking up 3 never yields "model".
      brIdToName.put(3, "viewModel");
      brIdToName.put(4, "hasLogistics");
      brIdToName.put(5, "year");
      brIdToName.put(6, "hasMore");
      brIdToName.put(7, "goodsList");
      brIdToName.put(8, "showOperation");
      brIdToName.put(9, "hasSearchHistory");
      brIdToName.put(10, "isSelectAll");
      brIdToName.put(11, "todayIsSign");
      brIdToName.put(12, "imgIndex");
      brIdToName.put(13, "fillFinish");
      // The name strings are returned exactly as stored, with case preserved. For example, 14
      // yields "model" and 15 yields "order", with no prefix added.
      brIdToName.put(14, "model");
      brIdToName.put(15, "order");
      brIdToName.put(16, "chooseAddress");
      brIdToName.put(17, "isCancel");
      brIdToName.put(18, "address");
      brIdToName.put(19, "hasRelatedList");
      brIdToName.put(20, "feedInfo");
      brIdToName.put(21, "isValid");
      brIdToName.put(22, "hasData");
      brIdToName.put(23, "isEmpty");
      brIdToName.put(24, "cartCount");
      brIdToName.put(25, "showSearchHistory");
      brIdToName.put(26, "version");
      brIdToName.put(27, "totalSize");
      brIdToName.put(28, "signDays");
      brIdToName.put(29, "performance");
      brIdToName.put(30, "isQuick");
      brIdToName.put(31, "goodsIntro");
      brIdToName.put(32, "orderInfo");
      brIdToName.put(33, "webData");
      brIdToName.put(34, "curIndex");
      brIdToName.put(35, "showSearchEmptyList");
      brIdToName.put(36, "user");
      brIdToName.put(37, "goodsInfo");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. Each key is exactly the string that the
   * matching case in the group methods compares with. A tag that resolves here to a layout id is
   * therefore also accepted when that id is bound.
   */
  private static class LayoutIdMap {
    /**
     * The requested capacity of 136 is rounded up by HashMap to 256 buckets. That gives a resize
     * threshold of 192 at the default load factor, so the 136 puts below complete without
     * rehashing.
     */
    static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(136);
    static {
      // For example, the key "layout/ac_about_us_0" maps to R.layout.ac_about_us. That layout's
      // internal id is 1, so (1-1)/50 = 0, and the tag is then matched in bindFirstGroup's first
      // case, yielding NicknameSubtitleBinding.
      layoutTagToId.put("layout/ac_about_us_0", R.layout.ac_about_us);
      layoutTagToId.put("layout/ac_address_update_0", R.layout.ac_address_update);
      layoutTagToId.put("layout/ac_chat_list_0", R.layout.ac_chat_list);
      layoutTagToId.put("layout/ac_common_list_0", R.layout.ac_common_list);
      layoutTagToId.put("layout/ac_completed_detail_0", R.layout.ac_completed_detail);
      layoutTagToId.put("layout/ac_concern_list_0", R.layout.ac_concern_list);
      layoutTagToId.put("layout/ac_expert_index_0", R.layout.ac_expert_index);
      layoutTagToId.put("layout/ac_feed_common_list_0", R.layout.ac_feed_common_list);
      layoutTagToId.put("layout/ac_feed_honor_list_0", R.layout.ac_feed_honor_list);
      layoutTagToId.put("layout/ac_gift_order_0", R.layout.ac_gift_order);
      layoutTagToId.put("layout/ac_has_paid_detail_0", R.layout.ac_has_paid_detail);
      layoutTagToId.put("layout/ac_logistics_detail_0", R.layout.ac_logistics_detail);
      layoutTagToId.put("layout/ac_my_coupon_0", R.layout.ac_my_coupon);
      layoutTagToId.put("layout/ac_my_order_0", R.layout.ac_my_order);
      layoutTagToId.put("layout/ac_my_performance_0", R.layout.ac_my_performance);
      layoutTagToId.put("layout/ac_pay_success_0", R.layout.ac_pay_success);
      layoutTagToId.put("layout/ac_points_change_0", R.layout.ac_points_change);
      layoutTagToId.put("layout/ac_points_goods_0", R.layout.ac_points_goods);
      layoutTagToId.put("layout/ac_send_detail_0", R.layout.ac_send_detail);
      layoutTagToId.put("layout/ac_setting_0", R.layout.ac_setting);
      layoutTagToId.put("layout/ac_settlement_page_0", R.layout.ac_settlement_page);
      layoutTagToId.put("layout/ac_sign_0", R.layout.ac_sign);
      layoutTagToId.put("layout/ac_topic_0", R.layout.ac_topic);
      layoutTagToId.put("layout/ac_wait_pay_detail_0", R.layout.ac_wait_pay_detail);
      layoutTagToId.put("layout/ac_wait_to_pay_detail_0", R.layout.ac_wait_to_pay_detail);
      layoutTagToId.put("layout/ac_want_buy_update_0", R.layout.ac_want_buy_update);
      layoutTagToId.put("layout/act_bind_mobile_0", R.layout.act_bind_mobile);
      layoutTagToId.put("layout/act_login_0", R.layout.act_login);
      layoutTagToId.put("layout/act_psw_change_0", R.layout.act_psw_change);
      layoutTagToId.put("layout/act_psw_forget_0", R.layout.act_psw_forget);
      layoutTagToId.put("layout/act_test_app_0", R.layout.act_test_app);
      layoutTagToId.put("layout/act_user_info_0", R.layout.act_user_info);
      layoutTagToId.put("layout/choose_dialog_rv_item_0", R.layout.choose_dialog_rv_item);
      layoutTagToId.put("layout/dialog_item_goods_0", R.layout.dialog_item_goods);
      layoutTagToId.put("layout/dialog_share_goods_0", R.layout.dialog_share_goods);
      layoutTagToId.put("layout/frg_address_list_0", R.layout.frg_address_list);
      layoutTagToId.put("layout/frg_cart_0", R.layout.frg_cart);
      layoutTagToId.put("layout/frg_change_recorder_0", R.layout.frg_change_recorder);
      layoutTagToId.put("layout/frg_expert_index_0", R.layout.frg_expert_index);
      layoutTagToId.put("layout/frg_feed_comment_list_0", R.layout.frg_feed_comment_list);
      layoutTagToId.put("layout/frg_good_thing_0", R.layout.frg_good_thing);
      layoutTagToId.put("layout/frg_goods_detail_0", R.layout.frg_goods_detail);
      layoutTagToId.put("layout/frg_heritage_company_0", R.layout.frg_heritage_company);
      layoutTagToId.put("layout/frg_heritage_goods_0", R.layout.frg_heritage_goods);
      layoutTagToId.put("layout/frg_heritage_index_0", R.layout.frg_heritage_index);
      layoutTagToId.put("layout/frg_honor_index_0", R.layout.frg_honor_index);
      layoutTagToId.put("layout/frg_invitation_code_list_0", R.layout.frg_invitation_code_list);
      layoutTagToId.put("layout/frg_my_0", R.layout.frg_my);
      layoutTagToId.put("layout/frg_points_mall_0", R.layout.frg_points_mall);
      layoutTagToId.put("layout/frg_search_goods_0", R.layout.frg_search_goods);
      layoutTagToId.put("layout/frg_shop_cart_0", R.layout.frg_shop_cart);
      layoutTagToId.put("layout/frg_tab_good_thing_0", R.layout.frg_tab_good_thing);
      layoutTagToId.put("layout/frg_want_buy_list_0", R.layout.frg_want_buy_list);
      layoutTagToId.put("layout/include_share_zone_0", R.layout.include_share_zone);
      layoutTagToId.put("layout/item_msg_from_friend_0", R.layout.item_msg_from_friend);
      layoutTagToId.put("layout/item_msg_from_myself_0", R.layout.item_msg_from_myself);
      layoutTagToId.put("layout/local_top_view_0", R.layout.local_top_view);
      layoutTagToId.put("layout/rv_confirm_order_item_img_0", R.layout.rv_confirm_order_item_img);
      layoutTagToId.put("layout/rv_goods_detail_img_0", R.layout.rv_goods_detail_img);
      layoutTagToId.put("layout/rv_invitation_code_0", R.layout.rv_invitation_code);
      layoutTagToId.put("layout/rv_item_cart_0", R.layout.rv_item_cart);
      layoutTagToId.put("layout/rv_item_cart_goods_0", R.layout.rv_item_cart_goods);
      layoutTagToId.put("layout/rv_item_cart_shop_0", R.layout.rv_item_cart_shop);
      layoutTagToId.put("layout/rv_item_change_recorder_0", R.layout.rv_item_change_recorder);
      layoutTagToId.put("layout/rv_item_concern_0", R.layout.rv_item_concern);
      layoutTagToId.put("layout/rv_item_coupon_0", R.layout.rv_item_coupon);
      layoutTagToId.put("layout/rv_item_dialog_coupon_0", R.layout.rv_item_dialog_coupon);
      layoutTagToId.put("layout/rv_item_evaluation_0", R.layout.rv_item_evaluation);
      layoutTagToId.put("layout/rv_item_friend_msg_0", R.layout.rv_item_friend_msg);
      layoutTagToId.put("layout/rv_item_performance_0", R.layout.rv_item_performance);
      layoutTagToId.put("layout/rv_item_points_mall_0", R.layout.rv_item_points_mall);
      layoutTagToId.put("layout/rv_item_want_buy_0", R.layout.rv_item_want_buy);
      layoutTagToId.put("layout/rv_iv_address_0", R.layout.rv_iv_address);
      layoutTagToId.put("layout/rv_iv_biz_msg_info_0", R.layout.rv_iv_biz_msg_info);
      layoutTagToId.put("layout/rv_iv_collection_0", R.layout.rv_iv_collection);
      layoutTagToId.put("layout/rv_iv_company_info_0", R.layout.rv_iv_company_info);
      layoutTagToId.put("layout/rv_iv_cultural_article_0", R.layout.rv_iv_cultural_article);
      layoutTagToId.put("layout/rv_iv_empty_view_0", R.layout.rv_iv_empty_view);
      layoutTagToId.put("layout/rv_iv_expert_article_0", R.layout.rv_iv_expert_article);
      layoutTagToId.put("layout/rv_iv_feed_image_0", R.layout.rv_iv_feed_image);
      layoutTagToId.put("layout/rv_iv_feed_image_v2_0", R.layout.rv_iv_feed_image_v2);
      layoutTagToId.put("layout/rv_iv_feed_index_header_0", R.layout.rv_iv_feed_index_header);
      layoutTagToId.put("layout/rv_iv_feed_index_of_comment_0", R.layout.rv_iv_feed_index_of_comment);
      layoutTagToId.put("layout/rv_iv_feed_index_of_image_0", R.layout.rv_iv_feed_index_of_image);
      layoutTagToId.put("layout/rv_iv_feed_index_of_topic_group_0", R.layout.rv_iv_feed_index_of_topic_group);
      layoutTagToId.put("layout/rv_iv_feed_index_of_video_0", R.layout.rv_iv_feed_index_of_video);
      layoutTagToId.put("layout/rv_iv_feed_info_for_text_0", R.layout.rv_iv_feed_info_for_text);
      layoutTagToId.put("layout/rv_iv_feed_info_for_video_0", R.layout.rv_iv_feed_info_for_video);
      layoutTagToId.put("layout/rv_iv_feed_info_of_content_0", R.layout.rv_iv_feed_info_of_content);
      layoutTagToId.put("layout/rv_iv_feed_info_of_content_video_0", R.layout.rv_iv_feed_info_of_content_video);
      layoutTagToId.put("layout/rv_iv_feed_info_of_share_0", R.layout.rv_iv_feed_info_of_share);
      layoutTagToId.put("layout/rv_iv_feed_publish_user_0", R.layout.rv_iv_feed_publish_user);
      layoutTagToId.put("layout/rv_iv_feed_share_header_0", R.layout.rv_iv_feed_share_header);
      layoutTagToId.put("layout/rv_iv_good_thing_0", R.layout.rv_iv_good_thing);
      layoutTagToId.put("layout/rv_iv_good_thing_tag_0", R.layout.rv_iv_good_thing_tag);
      layoutTagToId.put("layout/rv_iv_goods_info_0", R.layout.rv_iv_goods_info);
      layoutTagToId.put("layout/rv_iv_grid_video_0", R.layout.rv_iv_grid_video);
      layoutTagToId.put("layout/rv_iv_grid_video_v2_0", R.layout.rv_iv_grid_video_v2);
      layoutTagToId.put("layout/rv_iv_heritage_goods_info_0", R.layout.rv_iv_heritage_goods_info);
      layoutTagToId.put("layout/rv_iv_heritage_info_0", R.layout.rv_iv_heritage_info);
      layoutTagToId.put("layout/rv_iv_heritage_music_info_0", R.layout.rv_iv_heritage_music_info);
      layoutTagToId.put("layout/rv_iv_honor_img_0", R.layout.rv_iv_honor_img);
      layoutTagToId.put("layout/rv_iv_honor_info_0", R.layout.rv_iv_honor_info);
      layoutTagToId.put("layout/rv_iv_logistics_0", R.layout.rv_iv_logistics);
      layoutTagToId.put("layout/rv_iv_no_search_0", R.layout.rv_iv_no_search);
      layoutTagToId.put("layout/rv_iv_no_topic_0", R.layout.rv_iv_no_topic);
      layoutTagToId.put("layout/rv_iv_order_evaluation_0", R.layout.rv_iv_order_evaluation);
      layoutTagToId.put("layout/rv_iv_photo_date_0", R.layout.rv_iv_photo_date);
      layoutTagToId.put("layout/rv_iv_photo_image_0", R.layout.rv_iv_photo_image);
      layoutTagToId.put("layout/rv_iv_photo_image_v2_0", R.layout.rv_iv_photo_image_v2);
      layoutTagToId.put("layout/rv_iv_recommend_user_0", R.layout.rv_iv_recommend_user);
      layoutTagToId.put("layout/rv_iv_search_0", R.layout.rv_iv_search);
      layoutTagToId.put("layout/rv_iv_share_feed_publish_user_0", R.layout.rv_iv_share_feed_publish_user);
      layoutTagToId.put("layout/rv_iv_shop_coupon_info_0", R.layout.rv_iv_shop_coupon_info);
      layoutTagToId.put("layout/rv_iv_shop_info_0", R.layout.rv_iv_shop_info);
      layoutTagToId.put("layout/rv_iv_supplier_info_0", R.layout.rv_iv_supplier_info);
      layoutTagToId.put("layout/rv_iv_sys_msg_info_0", R.layout.rv_iv_sys_msg_info);
      layoutTagToId.put("layout/rv_iv_tag_0", R.layout.rv_iv_tag);
      layoutTagToId.put("layout/rv_iv_topic_article_0", R.layout.rv_iv_topic_article);
      layoutTagToId.put("layout/rv_iv_topic_item_0", R.layout.rv_iv_topic_item);
      layoutTagToId.put("layout/rv_iv_topic_label_0", R.layout.rv_iv_topic_label);
      layoutTagToId.put("layout/rv_iv_topic_tag_0", R.layout.rv_iv_topic_tag);
      layoutTagToId.put("layout/rv_iv_user_info_0", R.layout.rv_iv_user_info);
      layoutTagToId.put("layout/rv_iv_user_topic_0", R.layout.rv_iv_user_topic);
      layoutTagToId.put("layout/rv_order_detail_0", R.layout.rv_order_detail);
      layoutTagToId.put("layout/rv_order_detail_goods_0", R.layout.rv_order_detail_goods);
      layoutTagToId.put("layout/rv_order_has_paid_0", R.layout.rv_order_has_paid);
      layoutTagToId.put("layout/rv_order_item_0", R.layout.rv_order_item);
      layoutTagToId.put("layout/rv_order_item_img_0", R.layout.rv_order_item_img);
      layoutTagToId.put("layout/rv_order_wait_to_pay_0", R.layout.rv_order_wait_to_pay);
      layoutTagToId.put("layout/share_expert_layout_0", R.layout.share_expert_layout);
      layoutTagToId.put("layout/share_heritage_layout_0", R.layout.share_heritage_layout);
      layoutTagToId.put("layout/share_honor_layout_0", R.layout.share_honor_layout);
      layoutTagToId.put("layout/share_long_content_layout_0", R.layout.share_long_content_layout);
      layoutTagToId.put("layout/share_topic_layout_0", R.layout.share_topic_layout);
      // This is the final entry, giving 136 keys, one per internal id. A layout added to
      // INTERNAL_LAYOUT_ID_LOOKUP without an entry here would still bind by layout id, but
      // getLayoutId would return 0 for its tag.
      layoutTagToId.put("layout/vp_guide_item_view_0", R.layout.vp_guide_item_view);
    }
  }
}
