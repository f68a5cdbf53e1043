/*
 * Feeds a list of SitesModel rows into an Android list, drawing each row either as a section
 * heading or as a saved site with its name, URL and an edit button. getView reuses recycled row
 * views through ViewHolder, sets visibility and text from the row's data, then applies tablet-only
 * styles. The edit button looks up the site's stored details through DatabaseHelper and, for
 * non-custom sites, first checks that the stored URL still matches the screen data from
 * TemplateManager. It then opens the add-site dialog held by UserSites or shows an alert. The row
 * list is a static field, so all instances share the most recently passed list.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.SitesModel;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class SiteAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Static and shared by all instances; each constructor call overwrites it, and the click
     * handler reads it later by position, so it must still hold the same rows when a button is
     * pressed.
     */
    public static List<SitesModel> sitesModel;

    public SiteAdapter(Context c, List<SitesModel> sitesModel) {
        mContext = c;
        SiteAdapter.sitesModel = sitesModel;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty one gives no rows.
        return sitesModel.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; rows are read from sitesModel by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {
            view = vi.inflate(R.layout.site_adapter_layout, parent, false);
            holder = new ViewHolder();
            holder.Heading = (TextView) view.findViewById(R.id.heading);
            // Captures the heading's layout padding once per inflated view, so rows that later
            // reuse this view can restore it after a "custom" heading changed it.
            holder.headingPadding = new int[]{holder.Heading.getPaddingLeft(), holder.Heading.getPaddingTop(),
                    holder.Heading.getPaddingRight(), holder.Heading.getPaddingBottom()};
            holder.note = (TextView) view.findViewById(R.id.note);
            holder.url = (TextView) view.findViewById(com.google.android.gms.R.id.url);
            holder.editSite = (ImageView) view.findViewById(R.id.editSite);
            holder.view = (RelativeLayout) view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty heading marks a site row; any other value makes this a heading row that hides
        // the note, URL, edit button and container.
        if (!sitesModel.get(position).getSITE_HEADING().equalsIgnoreCase("")) {
            // Compared case-insensitively with the auto-login title; any other heading, including
            // "custom", shows the custom-login title.
            if (sitesModel.get(position).getSITE_HEADING().equalsIgnoreCase(mContext.getResources().getString(R.string.secure_lounge_Auto_login_title))) {
                holder.Heading.setText(mContext.getResources().getString(R.string.secure_lounge_Auto_login_title));

            } else {
                holder.Heading.setText(mContext.getResources().getString(R.string.secure_lounge_Custom_login_title));
            }
            if (sitesModel.get(position).getSITE_HEADING().equalsIgnoreCase("custom")) {
                holder.Heading.setPadding(10, 35, 10, 10);
            } else {
                // Restoring is needed because views are recycled: without it a row bound after a
                // "custom" heading would keep the 10/35/10/10 padding.
                holder.Heading.setPadding(holder.headingPadding[0], holder.headingPadding[1],
                        holder.headingPadding[2], holder.headingPadding[3]);
            }
            holder.Heading.setVisibility(View.VISIBLE);
            holder.Heading.setKeyListener(null);
            holder.Heading.setEnabled(false);
            holder.note.setVisibility(View.GONE);
            holder.url.setVisibility(View.GONE);
            holder.editSite.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);

        } else {
            holder.Heading.setVisibility(View.GONE);
            holder.Heading.setKeyListener(null);
            holder.Heading.setEnabled(false);
            holder.note.setVisibility(View.VISIBLE);
            holder.url.setVisibility(View.VISIBLE);
            holder.editSite.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            holder.note.setText(sitesModel.get(position).getSITE_NAME());
            holder.url.setText(sitesModel.get(position).getSITE_URL());

        }
        // Only tablets get extra styling; a density of "mdpi" picks one set of text styles, any
        // other density picks the Hdpi set.
        if (UtilityManager.isTablet(mContext)) {
            if (UtilityManager.GetScreenDensity(mContext).equalsIgnoreCase("mdpi")) {
                holder.Heading.setTextAppearance(mContext, R.style.TextAppearance_ContentHeadingTablet);
                holder.note.setTextAppearance(mContext, R.style.TextAppearance_ContentGreyColorTablet);
                holder.url.setTextAppearance(mContext, R.style.TextAppearance_ContentTablet);
            } else {
                holder.Heading.setTextAppearance(mContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
                holder.note.setTextAppearance(mContext, R.style.TextAppearance_ContentGreyColorTabletHdpi);
                holder.url.setTextAppearance(mContext, R.style.TextAppearance_ContentTabletHdpi);
            }
            Typeface tfregular = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family_Bold));
            holder.Heading.setTypeface(tfregular);
            Typeface tflight = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family));
            holder.note.setTypeface(tflight);
            holder.url.setTypeface(tflight);
            // Colors are set after setTextAppearance, which can itself apply a text color from the
            // style.
            holder.url.setTextColor(mContext.getResources().getColor(R.color.add_site_url_text_color));
            holder.Heading.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.editSite.setBackground(mContext.getResources().getDrawable(R.drawable.edit));

        // A new listener is attached on every bind, replacing the one from the row this view
        // showed before; it captures the position, not the row, and reads sitesModel again when
        // clicked.
        holder.editSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String databaseName;
                // The database name follows the preview-mode flag as it stands at click time.
                if (BootStrapActivity.BootAppPreviewModePref)
                    databaseName = BootStrapActivity.EMULATOR_APPNAME;
                else
                    databaseName = "sample-app-name";

                try {

                    // Custom-screen sites open the dialog in mode 1 with empty name and URL
                    // arguments and skip the URL check.
                    if (sitesModel.get(position).getSITE_SCREEN_ID().equalsIgnoreCase("customScreen")) {
                        List<SitesModel> sitesDetailList = DatabaseHelper.getmDatabaseHelperInstance(mContext).GetSpecificSite(databaseName,
                                sitesModel.get(position).getSITE_ID());
                        UserSites.initializeAddSiteDialog(mContext, 1, sitesDetailList, sitesModel.get(position).getSITE_lOGIN_TYPE(),
                                sitesModel.get(position).getSITE_SCREEN_ID(), "", "", "userSite");
                        UserSites.siteDialog.show();
                        DatabaseHelper.getmDatabaseHelperInstance(mContext).close();


                    } else {
                        DataResponse.DataContent dataContentHome = TemplateManager.GetDataOnScreenId(mContext.getApplicationContext(), sitesModel.get(position).getSITE_SCREEN_ID());
                        String url = "";
                        if (dataContentHome.TemplateId.equalsIgnoreCase("6")) {

                            // The regex trims leading and trailing whitespace, so " a.b " becomes
                            // "a.b"; templates other than "6" and "7" leave url empty, which then
                            // matches only a site whose stored URL is empty.
                            url = dataContentHome.TableRows.get(0).ExternalUrl.replaceAll("^\\s+|\\s+$", "");
                        } else if (dataContentHome.TemplateId.equalsIgnoreCase("7")) {
                            url = dataContentHome.HtmlUrl.replaceAll("^\\s+|\\s+$", "");
                        }
                        // A stored URL that no longer equals the screen's URL, ignoring case,
                        // leads to the alert reporting the URL as deleted from the server.
                        if (sitesModel.get(position).getSITE_URL().equalsIgnoreCase(url)) {
                            List<SitesModel> sitesDetailList = DatabaseHelper.getmDatabaseHelperInstance(mContext).GetSpecificSite(databaseName,
                                    sitesModel.get(position).getSITE_ID());
                           // Only the first detail row's login type is checked; "auto" passes the
                           // site's name and URL to the dialog, anything else passes empty
                           // strings.
                           if(sitesDetailList.get(0).getSITE_lOGIN_TYPE().equalsIgnoreCase("auto")) {
                               UserSites.initializeAddSiteDialog(mContext, 1, sitesDetailList, sitesModel.get(position).getSITE_lOGIN_TYPE(),
                                       sitesModel.get(position).getSITE_SCREEN_ID(), sitesModel.get(position).getSITE_NAME(), sitesModel.get(position).getSITE_URL(), "userSite");
                           }
                            else {
                               UserSites.initializeAddSiteDialog(mContext, 1, sitesDetailList, sitesModel.get(position).getSITE_lOGIN_TYPE(),
                                       sitesModel.get(position).getSITE_SCREEN_ID(), "", "", "userSite");
                           }
                            UserSites.siteDialog.show();
                            DatabaseHelper.getmDatabaseHelperInstance(mContext).close();

                        } else
                            UtilityManager.AlertDialogForUrlDuplication(mContext, databaseName, sitesModel.get(position).getSITE_ID(), mContext.getResources().getString(R.string.site_url_deleted_from_server));

                    }
                } catch (Exception e) {
                    // Any failure in the lookups, such as no screen data, no table rows or an
                    // empty detail list, ends here and shows the template-deleted alert for this
                    // site id.
                    e.printStackTrace();
                    UtilityManager.AlertDialogForUrlDuplication(mContext, databaseName, sitesModel.get(position).getSITE_ID(), mContext.getResources().getString(R.string.site_template_deleted));
                }
            }
        });
        return view;
    }

    /**
     * Caches a row's views and the heading's original padding; stored as the row view's tag.
     */
    public class ViewHolder {
        TextView Heading, note, url;
        ImageView editSite;
        RelativeLayout view;
        int[] headingPadding;

    }
}
