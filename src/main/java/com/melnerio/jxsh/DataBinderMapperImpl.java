/*
 * Turns an inflated layout's root view into the matching binding object, and translates between
 * layout ids, view tags and property names. Each R.layout id is first reduced to a local code from
 * 1 to 21 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that code and checks the
 * root view's tag before it constructs the binding class. getLayoutId goes the other way, from tag
 * string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns the BR ids
 * back into their names. The lookup tables and the switch cover the same 21 layouts, so adding or
 * removing a layout means editing each of them.
 */
package com.melnerio.jxsh;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.databinding.ActivityConfirmPointsOrderBindingImpl;
import com.melnerio.jxsh.databinding.ActivityConfirmPointsSuccessBindingImpl;
import com.melnerio.jxsh.databinding.ActivityEntityDetailBindingImpl;
import com.melnerio.jxsh.databinding.ActivityEntityRecordBindingImpl;
import com.melnerio.jxsh.databinding.ActivityJfMdDetailsLayoutBindingImpl;
import com.melnerio.jxsh.databinding.ActivityLogisticsDetailsBindingImpl;
import com.melnerio.jxsh.databinding.ActivityOrderDetailsBindingImpl;
import com.melnerio.jxsh.databinding.ActivityOrderRecordBindingImpl;
import com.melnerio.jxsh.databinding.ActivityPointsDetailsBindingImpl;
import com.melnerio.jxsh.databinding.ActivityPointsMallLayoutBindingImpl;
import com.melnerio.jxsh.databinding.ActivityReceiveEntityGiftBindingImpl;
import com.melnerio.jxsh.databinding.ActivityShippingAddressBindingImpl;
import com.melnerio.jxsh.databinding.ActivityUpdateAddressBindingImpl;
import com.melnerio.jxsh.databinding.ItemEntityRecordBindingImpl;
import com.melnerio.jxsh.databinding.ItemExchangeOrderrecordBindingImpl;
import com.melnerio.jxsh.databinding.ItemLogisticsBindingImpl;
import com.melnerio.jxsh.databinding.ItemOrderrecordBindingImpl;
import com.melnerio.jxsh.databinding.ItemPointsMallBindingImpl;
import com.melnerio.jxsh.databinding.ItemPointsMallJfMdBindingImpl;
import com.melnerio.jxsh.databinding.ItemPointsMallMdBindingImpl;
import com.melnerio.jxsh.databinding.ItemShippingAddressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * stay free to mean "layout not known here".
   */
  private static final int LAYOUT_ACTIVITYCONFIRMPOINTSORDER = 1;

  private static final int LAYOUT_ACTIVITYCONFIRMPOINTSSUCCESS = 2;

  private static final int LAYOUT_ACTIVITYENTITYDETAIL = 3;

  private static final int LAYOUT_ACTIVITYENTITYRECORD = 4;

  private static final int LAYOUT_ACTIVITYJFMDDETAILSLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYLOGISTICSDETAILS = 6;

  private static final int LAYOUT_ACTIVITYORDERDETAILS = 7;

  private static final int LAYOUT_ACTIVITYORDERRECORD = 8;

  private static final int LAYOUT_ACTIVITYPOINTSDETAILS = 9;

  private static final int LAYOUT_ACTIVITYPOINTSMALLLAYOUT = 10;

  private static final int LAYOUT_ACTIVITYRECEIVEENTITYGIFT = 11;

  private static final int LAYOUT_ACTIVITYSHIPPINGADDRESS = 12;

  private static final int LAYOUT_ACTIVITYUPDATEADDRESS = 13;

  private static final int LAYOUT_ITEMENTITYRECORD = 14;

  private static final int LAYOUT_ITEMEXCHANGEORDERRECORD = 15;

  private static final int LAYOUT_ITEMLOGISTICS = 16;

  private static final int LAYOUT_ITEMORDERRECORD = 17;

  private static final int LAYOUT_ITEMPOINTSMALL = 18;

  private static final int LAYOUT_ITEMPOINTSMALLJFMD = 19;

  private static final int LAYOUT_ITEMPOINTSMALLMD = 20;

  private static final int LAYOUT_ITEMSHIPPINGADDRESS = 21;

  /**
   * Maps R.layout resource ids, which are large and sparse, to the dense local codes 1 to 21 that
   * the switch in getDataBinder uses. The initial capacity matches the 21 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each layout is registered exactly once. A layout left out here makes getDataBinder return
    // null for it even if it has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_points_order, LAYOUT_ACTIVITYCONFIRMPOINTSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_points_success, LAYOUT_ACTIVITYCONFIRMPOINTSSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entity_detail, LAYOUT_ACTIVITYENTITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entity_record, LAYOUT_ACTIVITYENTITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jf_md_details_layout, LAYOUT_ACTIVITYJFMDDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logistics_details, LAYOUT_ACTIVITYLOGISTICSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_record, LAYOUT_ACTIVITYORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_points_details, LAYOUT_ACTIVITYPOINTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_points_mall_layout, LAYOUT_ACTIVITYPOINTSMALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receive_entity_gift, LAYOUT_ACTIVITYRECEIVEENTITYGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shipping_address, LAYOUT_ACTIVITYSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_address, LAYOUT_ACTIVITYUPDATEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_entity_record, LAYOUT_ITEMENTITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_orderrecord, LAYOUT_ITEMEXCHANGEORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_logistics, LAYOUT_ITEMLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_orderrecord, LAYOUT_ITEMORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_points_mall, LAYOUT_ITEMPOINTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_points_mall_jf_md, LAYOUT_ITEMPOINTSMALLJFMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_points_mall_md, LAYOUT_ITEMPOINTSMALLMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shipping_address, LAYOUT_ITEMSHIPPINGADDRESS);
  }

  /**
   * Builds the binding for a single root view. It returns null for layouts this table does not
   * know, and throws when the view's tag is missing or names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id that was never put in the table gives 0, skips the whole block and ends
    // at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file and variant it was inflated from. The tag is
      // read before the switch so that every case can compare against it.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding class, so it fails
        // here instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONFIRMPOINTSORDER: {
          // The tag must equal the string exactly. A view from activity_confirm_points_order
          // carries "layout/activity_confirm_points_order_0" and gets an
          // ActivityConfirmPointsOrderBindingImpl; any other tag value falls through to the throw
          // below.
          if ("layout/activity_confirm_points_order_0".equals(tag)) {
            return new ActivityConfirmPointsOrderBindingImpl(component, view);
          }
          // The message includes the tag that was actually received, which shows which layout the
          // view really came from.
          throw new IllegalArgumentException("The tag for activity_confirm_points_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMPOINTSSUCCESS: {
          if ("layout/activity_confirm_points_success_0".equals(tag)) {
            return new ActivityConfirmPointsSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_points_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTITYDETAIL: {
          if ("layout/activity_entity_detail_0".equals(tag)) {
            return new ActivityEntityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_entity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTITYRECORD: {
          if ("layout/activity_entity_record_0".equals(tag)) {
            return new ActivityEntityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_entity_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJFMDDETAILSLAYOUT: {
          if ("layout/activity_jf_md_details_layout_0".equals(tag)) {
            return new ActivityJfMdDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jf_md_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGISTICSDETAILS: {
          if ("layout/activity_logistics_details_0".equals(tag)) {
            return new ActivityLogisticsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAILS: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new ActivityOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERRECORD: {
          if ("layout/activity_order_record_0".equals(tag)) {
            return new ActivityOrderRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOINTSDETAILS: {
          if ("layout/activity_points_details_0".equals(tag)) {
            return new ActivityPointsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_points_details is invalid. Received: " + tag);
        }
        // Every case follows the same pattern: an exact tag match constructs the binding, and
        // anything else throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYPOINTSMALLLAYOUT: {
          if ("layout/activity_points_mall_layout_0".equals(tag)) {
            return new ActivityPointsMallLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_points_mall_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIVEENTITYGIFT: {
          if ("layout/activity_receive_entity_gift_0".equals(tag)) {
            return new ActivityReceiveEntityGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receive_entity_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHIPPINGADDRESS: {
          if ("layout/activity_shipping_address_0".equals(tag)) {
            return new ActivityShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEADDRESS: {
          if ("layout/activity_update_address_0".equals(tag)) {
            return new ActivityUpdateAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
        }
        // The item_ layouts are handled the same way as the activity_ layouts, keyed by their own
        // "_0" tag strings.
        case  LAYOUT_ITEMENTITYRECORD: {
          if ("layout/item_entity_record_0".equals(tag)) {
            return new ItemEntityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_entity_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXCHANGEORDERRECORD: {
          if ("layout/item_exchange_orderrecord_0".equals(tag)) {
            return new ItemExchangeOrderrecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exchange_orderrecord is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGISTICS: {
          if ("layout/item_logistics_0".equals(tag)) {
            return new ItemLogisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERRECORD: {
          if ("layout/item_orderrecord_0".equals(tag)) {
            return new ItemOrderrecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_orderrecord is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTSMALL: {
          if ("layout/item_points_mall_0".equals(tag)) {
            return new ItemPointsMallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_points_mall is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTSMALLJFMD: {
          if ("layout/item_points_mall_jf_md_0".equals(tag)) {
            return new ItemPointsMallJfMdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_points_mall_jf_md is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTSMALLMD: {
          if ("layout/item_points_mall_md_0".equals(tag)) {
            return new ItemPointsMallMdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_points_mall_md is invalid. Received: " + tag);
        }
        // This is the last of the 21 codes. Because each case returns or throws, a known layout id
        // never gets past the switch.
        case  LAYOUT_ITEMSHIPPINGADDRESS: {
          if ("layout/item_shipping_address_0".equals(tag)) {
            return new ItemShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shipping_address is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout whose content spans several root views. The tag is taken from the first
   * view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before any indexing, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws here just as in the single-view variant.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view reaches the
      // return null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. It returns 0 for a null or
   * unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the HashMap lookup, so no lookup is done with a null key.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The conditional below maps that to 0 so the
    // Integer is never unboxed while null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name, for example 4 gives "onClickListener" and 7 gives "yeBean".
   * SparseArray.get returns null for any id outside 0 to 7.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the base-adapters mapper from the androidx data binding
   * library, alongside this app's own mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class has the same simple name,
    // DataBinderMapperImpl, as this one, so it cannot be imported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table in a nested class. Java initializes a nested class on first use,
   * so the table is built the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 8 matches the eight ids, 0 through 7.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Each key must equal the value of the BR constant with the same name. If BR changes, these
      // entries have to change with it, or convertBrIdToString will return the wrong name or null.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "bean");
      sKeys.put(3, "isDefaultAddress");
      sKeys.put(4, "onClickListener");
      sKeys.put(5, "pca");
      sKeys.put(6, "type");
      sKeys.put(7, "yeBean");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: it maps each expected tag string back to its
   * R.layout id. Like InnerBrLookup, it is built on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry for each of the 21 layouts in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key must match the tag string compared in the corresponding getDataBinder case. A
      // mismatch would make getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_confirm_points_order_0", com.melnerio.jxsh.R.layout.activity_confirm_points_order);
      sKeys.put("layout/activity_confirm_points_success_0", com.melnerio.jxsh.R.layout.activity_confirm_points_success);
      sKeys.put("layout/activity_entity_detail_0", com.melnerio.jxsh.R.layout.activity_entity_detail);
      sKeys.put("layout/activity_entity_record_0", com.melnerio.jxsh.R.layout.activity_entity_record);
      sKeys.put("layout/activity_jf_md_details_layout_0", com.melnerio.jxsh.R.layout.activity_jf_md_details_layout);
      sKeys.put("layout/activity_logistics_details_0", com.melnerio.jxsh.R.layout.activity_logistics_details);
      sKeys.put("layout/activity_order_details_0", com.melnerio.jxsh.R.layout.activity_order_details);
      sKeys.put("layout/activity_order_record_0", com.melnerio.jxsh.R.layout.activity_order_record);
      sKeys.put("layout/activity_points_details_0", com.melnerio.jxsh.R.layout.activity_points_details);
      sKeys.put("layout/activity_points_mall_layout_0", com.melnerio.jxsh.R.layout.activity_points_mall_layout);
      sKeys.put("layout/activity_receive_entity_gift_0", com.melnerio.jxsh.R.layout.activity_receive_entity_gift);
      sKeys.put("layout/activity_shipping_address_0", com.melnerio.jxsh.R.layout.activity_shipping_address);
      sKeys.put("layout/activity_update_address_0", com.melnerio.jxsh.R.layout.activity_update_address);
      sKeys.put("layout/item_entity_record_0", com.melnerio.jxsh.R.layout.item_entity_record);
      sKeys.put("layout/item_exchange_orderrecord_0", com.melnerio.jxsh.R.layout.item_exchange_orderrecord);
      sKeys.put("layout/item_logistics_0", com.melnerio.jxsh.R.layout.item_logistics);
      sKeys.put("layout/item_orderrecord_0", com.melnerio.jxsh.R.layout.item_orderrecord);
      sKeys.put("layout/item_points_mall_0", com.melnerio.jxsh.R.layout.item_points_mall);
      sKeys.put("layout/item_points_mall_jf_md_0", com.melnerio.jxsh.R.layout.item_points_mall_jf_md);
      sKeys.put("layout/item_points_mall_md_0", com.melnerio.jxsh.R.layout.item_points_mall_md);
      // This is the last entry, paired with LAYOUT_ITEMSHIPPINGADDRESS in the forward table.
      sKeys.put("layout/item_shipping_address_0", com.melnerio.jxsh.R.layout.item_shipping_address);
    }
  }
}
