package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.master.rbsuper.plus.R;

import java.util.List;

import org.json.JSONObject;

import util.StringDecoder;

public class NetworkAdapter extends ArrayAdapter {
   public List<JSONObject> items;
   public Context context;

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public int getPosition(Object item) {
      return super.getPosition(item);
   }

   public NetworkAdapter(Context context, List<JSONObject> networks) {
      super(context, R.layout.network_item, networks);
      this.items = networks;
      this.context = context;
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return this.inflateItemView(position, parent);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.inflateItemView(position, parent);
   }

   public View inflateItemView(int position, ViewGroup parent) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.network_item, parent, false);
      TextView networkTextView = view.findViewById(R.id.network_textview);
      TextView networksTextView = view.findViewById(R.id.networks);
      ImageView networkIcon = view.findViewById(R.id.network_icon);

      try {
         JSONObject item = this.items.get(position);
         networkTextView.setText(item.getString(StringDecoder.decode("", "")));
         networksTextView.setText(item.getString(StringDecoder.decode("", "")));
         String mccmnc = item.getString(StringDecoder.decode("", "")).toLowerCase();
         // The first keyword found in the lowercased value picks the icon
         if(mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_wifi);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_etisalat);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_du);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231270);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_stc);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_mobily);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231263);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231263);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231264);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231212);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_dhiraagu);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_lebera);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231183);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_robi);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231121);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231146);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_starhub);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_imagin);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_whatsapp);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_facebook);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_twitter);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_youtube);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_wechat);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_netflix);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_tiktok);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_bkash);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_deezer);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_etisalat);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_friendi);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231162);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_grameenphone);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_imo);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_instagram);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231181);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_jazz);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_messanger);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_mobitel);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_mtn);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_omantel);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_drago);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231220);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_singtel);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231237);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231238);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_telenor);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_teletalk);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_virgin);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231261);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_viva_kuwait);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_wifi);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_your_freedom);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_zee);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_zong);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_banglalink);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_gp);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_dst);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231160);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_flexi);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_gmail);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_likee);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_nogod);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231217);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_progresif);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_snapchat);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_starhub);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_uber);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_unfone);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231255);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_video_game);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_zoom);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_stream);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_nos);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_soundcloud);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_vinaphone);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(2131231229);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_starhub);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_alo);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_du);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_starhub);
         } else if (mccmnc.contains(StringDecoder.decode("", ""))) {
            networkIcon.setImageResource(R.drawable.ic_batelco);
         } else {
            networkIcon.setImageResource(2131231186);
         }
      } catch (Exception ignored) {
      }

      return view;
   }
}
