/*
 * Bottom sheet that lets the user pick an installed app to open a URL in. getAppsCanOpenUrl asks
 * the PackageManager for activities that handle an ACTION_VIEW intent on the URL and drops a few
 * system packages. The resulting list feeds AppChooserAdapter in a four-column grid. Tapping an
 * item sends the URL to that one app's package and closes the sheet; if launching throws, a toast
 * is shown and the sheet stays open.
 */
package com.dravator.basic.common.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseBottomDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OpenUrlOutWindowDialog extends BaseBottomDialog {

    /**
     * Used for the package query, the grid's layout manager and starting the chosen activity.
     */
    public final Context context;
    public final String url;

    public OpenUrlOutWindowDialog(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_open_url_out_window;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        List<ResolveInfo> apps = getAppsCanOpenUrl();
        AppChooserAdapter adapter = new AppChooserAdapter(apps, context.getPackageManager(), app -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work even when the given context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                // Restricting the package makes the system deliver the intent to the tapped app
                // rather than show its own chooser.
                intent.setPackage(app.activityInfo.packageName);
                context.startActivity(intent);
                // Only reached when startActivity returned normally; on an exception the sheet
                // stays open for another choice.
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "无法打开该应用", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.transparent;
    }

    /**
     * Returns the candidate apps. On any exception in the reflective path, it falls back to a
     * plain queryIntentActivities call with MATCH_DEFAULT_ONLY and no package filtering.
     */
    @SuppressWarnings("unchecked")
    public final List<ResolveInfo> getAppsCanOpenUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            PackageManager packageManager = context.getPackageManager();
            Class<?> pkManagerClass = Class.forName("android.content.pm.PackageManager");
            // 32 is kept when the MATCH_ALL field cannot be read from PackageManager.
            int matchFlags = 32;
            try {
                matchFlags = pkManagerClass.getField("MATCH_ALL").getInt(null);
            } catch (Exception e) {
                // MATCH_ALL 不可用时使用默认值
            }
            Method method = pkManagerClass.getMethod("queryIntentActivities", Intent.class, int.class);
            // The chosen match flags are OR'd with 65536 before the call, so both sets of bits are
            // passed.
            List<ResolveInfo> resolveInfoList = (List<ResolveInfo>) method.invoke(packageManager,
                    new Object[]{intent, matchFlags | 65536});
            List<ResolveInfo> filteredAppsList = new ArrayList<>();
            // A package is skipped when its name contains any of the three substrings, so
            // com.android.settings.intelligence, for example, is dropped as well as
            // com.android.settings itself.
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.contains("com.android.settings")) {
                    continue;
                }
                if (packageName.contains("com.android.providers")) {
                    continue;
                }
                if (packageName.contains("com.google.android.gms")) {
                    continue;
                }
                filteredAppsList.add(resolveInfo);
            }
            return filteredAppsList;
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.url));
            return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
    }

    /**
     * Binds each ResolveInfo to an icon and label loaded from the PackageManager, and forwards a
     * tap on a row with that row's ResolveInfo.
     */
    public static class AppChooserAdapter extends RecyclerView.Adapter<AppChooserAdapter.AppViewHolder> {

        public final List<ResolveInfo> apps;
        public final PackageManager packageManager;
        public final OnItemClickListener2 listener;

        public AppChooserAdapter(List<ResolveInfo> apps, PackageManager packageManager, OnItemClickListener2 listener) {
            this.apps = apps;
            this.packageManager = packageManager;
            this.listener = listener;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            ResolveInfo app = apps.get(position);
            holder.iconView.setImageDrawable(app.loadIcon(packageManager));
            holder.labelView.setText(app.loadLabel(packageManager));

            // The listener is called without a check, so the adapter must be built with a non-null
            // one.
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(app);
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * Holds the icon and label views found once at creation, so binding does not look them up
         * again.
         */
        public static class AppViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView labelView;

            public AppViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.ivIcon);
                labelView = itemView.findViewById(R.id.tvLabel);
            }
        }

        public interface OnItemClickListener2 {

            void onItemClick(ResolveInfo appInfo);
        }
    }
}
