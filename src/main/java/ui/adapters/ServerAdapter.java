package ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.master.rbsuper.plus.R;

import java.io.InputStream;
import java.util.ArrayList;

import util.StringDecoder;

public class ServerAdapter extends ArrayAdapter<String[]> {
   public Context context;

   public ServerAdapter(Context context, ArrayList<String[]> servers) {
      super(context, R.layout.server_item, servers);
      this.context = context;
   }

   @Override
   public String[] getItem(int position) {
      return super.getItem(position);
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return this.inflateServerView(position, parent);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.inflateServerView(position, parent);
   }

   public View inflateServerView(int position, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      View view = inflater.inflate(R.layout.server_item, parent, false);
      TextView type = view.findViewById(R.id.type);
      TextView servers = view.findViewById(R.id.servers);
      TextView server_textview = view.findViewById(R.id.server_textview);
      ImageView server_icon = view.findViewById(R.id.server_icon);
      String flagName = super.getItem(position)[1];

      try {
         InputStream stream = this.context.getAssets().open(StringDecoder.decode("", "") + flagName);
         server_icon.setImageDrawable(Drawable.createFromStream(stream, null));
         if(stream != null) {
            stream.close();
         }
      } catch (Exception e) {
         server_icon.setImageResource(2131231186);
      }

      servers.setText(super.getItem(position)[0]);
      server_textview.setText(this.context.getString(R.string.app_name));
      if(position == 0) {
         type.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
         type.setText(StringDecoder.decode("", ""));
      } else {
         type.setTextColor(this.getContext().getResources().getColor(R.color.green));
         type.setText(StringDecoder.decode("", ""));
      }

      return view;
   }
}
