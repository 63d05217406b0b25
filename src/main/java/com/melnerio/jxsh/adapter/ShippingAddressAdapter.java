/*
 * Binds shipping addresses into item_shipping_address rows for ShippingAddressActivity, passing
 * the bean, a joined address string and a default-address label to the binding. The delete, edit,
 * set-default and row views each call back into the activity with the row's position, so the
 * activity owns every change to the list and then calls changeData. Binding a row whose isDefault
 * is "1" also saves that bean to SPUtils under SP_ADDRES_BEAN.
 */
package com.melnerio.jxsh.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ShippingAddressActivity;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.databinding.ItemShippingAddressBinding;
import com.melnerio.jxsh.util.SPUtils;

import java.util.List;

public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ViewHolder> {

    private ShippingAddressActivity mContext;
    private List<ShippingAddressBean.AddressBean> mList;
    /**
     * Holds whichever address was bound last; it is overwritten on every bind.
     */
    private ShippingAddressBean.AddressBean bean;

    public ShippingAddressAdapter(ShippingAddressActivity context, List<ShippingAddressBean.AddressBean> list) {
        mContext = context;
        mList = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShippingAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_shipping_address, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemShippingAddressBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // Province, city, area and detail are joined with no separator; a null part would appear
        // as the text "null".
        binding.setAddress(bean.getProvince()+bean.getCity()+bean.getArea()+bean.getDetailAddress());
        if(TextUtils.equals(bean.getIsDefault(),"1")){
            // The save happens only when a default row is bound, so the stored value changes only
            // after that row has been on screen.
            SPUtils.instance().saveObject("SP_ADDRES_BEAN",bean);
            binding.setIsDefaultAddress("当前默认地址");
        }else{
            binding.setIsDefaultAddress("设为默认地址");
        }

        // All four callbacks get the position captured at bind time; changeData rebinds the rows,
        // which refreshes them.
        binding.tvDelete.setOnClickListener(view -> mContext.deleteAddress(position));
        binding.updateAddress.setOnClickListener(view -> mContext.updateAddress(position));
        binding.settingDefaultAddress.setOnClickListener(view -> mContext.setDefaultAddress(position));
        binding.llListItem.setOnClickListener(view -> mContext.itemOnClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void changeData(List<ShippingAddressBean.AddressBean> data) {
        mList = data;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
