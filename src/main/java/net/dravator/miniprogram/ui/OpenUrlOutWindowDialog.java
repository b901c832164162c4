/*
 * Shows a bottom dialog that lists, in a four-column grid, the activities able to handle a VIEW
 * intent for the given URL, and opens the URL in whichever app the user taps. initWidget fetches
 * the candidates through getAppsCanOpenUrl and passes them, with the PackageManager, to
 * AppChooserAdapter. The adapter's click callback builds a launch intent pinned to the tapped
 * package. The context and url fields are fixed in the constructor and are read both when the list
 * is built and when an app is launched.
 */
package net.dravator.miniprogram.ui;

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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.container.BaseBottomDialog;

public class OpenUrlOutWindowDialog extends BaseBottomDialog {
    private final Context context;
    private final String url;

    public OpenUrlOutWindowDialog(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Binds each ResolveInfo to one grid cell and forwards taps to the listener with that entry.
     * It keeps the caller's list reference, so getItemCount follows that list's current size.
     */
    public static class AppChooserAdapter extends RecyclerView.Adapter<AppChooserAdapter.ViewHolder> {
        private final List<ResolveInfo> appList;
        private final PackageManager packageManager;
        private final OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(ResolveInfo info);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.ivIcon);
                label = itemView.findViewById(R.id.tvLabel);
            }
        }

        public AppChooserAdapter(List<ResolveInfo> appList, PackageManager packageManager, OnItemClickListener listener) {
            this.appList = appList;
            this.packageManager = packageManager;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mp_item_app, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ResolveInfo info = appList.get(position);
            // Icon and label are loaded through the PackageManager on every bind, so a recycled
            // holder reloads them for its new position.
            holder.icon.setImageDrawable(info.loadIcon(packageManager));
            holder.label.setText(info.loadLabel(packageManager));

            // The lambda captures this position's info, so each rebind replaces the listener of a
            // recycled holder with one for its new entry.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(info));
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.trans;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mp_dialog_open_url_out_window;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // 使用网格布局展示
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // May be empty, in which case the grid simply shows no cells.
        List<ResolveInfo> appList = getAppsCanOpenUrl();

        AppChooserAdapter adapter = new AppChooserAdapter(
                appList,
                context.getPackageManager(),
                info -> {
                    try {
                        // 尝试直接打开URL
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Lets startActivity work when context is not an Activity; a non-activity
                        // context would throw without this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 重要！
                        intent.setData(Uri.parse(url));

                        // 设置特定包名
                        intent.setPackage(info.activityInfo.packageName);

                        context.startActivity(intent);
                        // Reached only after startActivity returned, so a failed launch leaves the
                        // dialog visible for another choice.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "无法打开该应用", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        recyclerView.setAdapter(adapter);
    }

    private List<ResolveInfo> getAppsCanOpenUrl() {
        try {
            Intent queryIntent = new Intent(Intent.ACTION_VIEW);
            queryIntent.setData(Uri.parse(url));

            PackageManager pm = context.getPackageManager();

            Class<?> pmClass = PackageManager.class;
            // Starts at 32 and is replaced by PackageManager.MATCH_ALL when that field can be
            // read; a failed lookup silently keeps 32.
            int flags = 32;
            // 使用反射获取MATCH_ALL
            try {
                flags = pmClass.getField("MATCH_ALL").getInt(null);
            } catch (Exception e) {
                // 获取不到MATCH_ALL时使用默认值
            }

            // Any failure in this reflective lookup or in invoke goes to the outer catch, which
            // repeats the query with only MATCH_DEFAULT_ONLY and skips the package filtering
            // below.
            Method method = pmClass.getMethod("queryIntentActivities", Intent.class, int.class);
            List<ResolveInfo> originalList = (List<ResolveInfo>) method.invoke(pm, queryIntent,
                    flags | PackageManager.MATCH_DEFAULT_ONLY);

            List<ResolveInfo> filteredList = new ArrayList<>();
            for (ResolveInfo info : originalList) {
                String pkgName = info.activityInfo.packageName;
                // 过滤出可能是用户安装的应用
                if (!pkgName.contains("com.android.settings") &&
                        !pkgName.contains("com.android.providers") &&
                        !pkgName.contains("com.google.android.gms")) {
                    filteredList.add(info);
                }
            }

            return filteredList;
        } catch (Exception e) {
            e.printStackTrace();

            //使用标准方式查询
            Intent queryIntent = new Intent(Intent.ACTION_VIEW);
            queryIntent.setData(Uri.parse(url));

            PackageManager pm = context.getPackageManager();
            // The fallback result is returned unfiltered, so it can hold entries that the filtered
            // path would drop.
            return pm.queryIntentActivities(queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }
    }
}
