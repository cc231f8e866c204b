/*
 * Shows the roster from a StulistBean as rows with each student's name and a hand-raised icon.
 * Hand state is kept apart from the bean in the handUps set: setData adds or removes an id and
 * rebinds every row, and binding shows the icon when a student's phone is in the set. Row clicks
 * are forwarded by position to the listener given through setOnItemClickListener.
 */
package com.example.hojotokimune;

import Cyvanix.StulistBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class StuListAdapter extends RecyclerView.Adapter<StuListAdapter.MyTVHolder>{

    private Context context;
    private LayoutInflater layoutInflater;
    private StulistBean stulistBean;
    /**
     * A set, so repeated raise calls for the same id keep one entry and lowering an id that is
     * absent changes nothing.
     */
    private Set<String> handUps=new HashSet<>();
    private StuClickListener stuClickListener;



    //接口
    interface StuClickListener{
        void onclick(int position);


    }

    public StuListAdapter(Context context, StulistBean stulistBean) {
        this.context = context;
        this.stulistBean = stulistBean;

        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(StuClickListener stuClickListener){
        this.stuClickListener=stuClickListener;
    }


    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyTVHolder(layoutInflater.inflate(R.layout.stulist_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyTVHolder holder, final int position) {

        holder.textView.setText(stulistBean.getData().get(position).getName());

        //如果没有举手或取消举手
        if (!handUps.contains(stulistBean.getData().get(position).getPhone())){
            // Visibility is set on both branches because rows are recycled; a row last bound to a
            // raised student must be reset to GONE.
            holder.imageView.setVisibility(View.GONE);
        }else {
            //未取消举手
            holder.imageView.setVisibility(View.VISIBLE);
        }

        //设置列表点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound; notifyDataSetChanged rebinds
                // rows, which refreshes it.
                stuClickListener.onclick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return stulistBean.getData().size();
    }


    class MyTVHolder extends RecyclerView.ViewHolder{
        TextView textView;
        AppCompatImageView imageView;

        MyTVHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.tv_stuname);
            imageView=itemView.findViewById(R.id.img_hand);

        }
    }


    //提供外部可以修改数据
    public void setData(String stuId,boolean ishandUp){
        if (ishandUp){
            handUps.add(stuId);
        }else {
            handUps.remove(stuId);
        }
        // Rebinds all rows, since the index of the changed student is not tracked. Example:
        // setData(id, true) twice leaves one entry, and a later setData(id, false) hides that
        // student's icon.
        notifyDataSetChanged();
    }


}
