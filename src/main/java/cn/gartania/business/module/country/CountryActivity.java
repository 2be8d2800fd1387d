/*
 * Lets the user pick a country from a bundled SQLite database and returns it as the "COUNTRY"
 * result extra. initData builds the countries list: the database is copied from assets on first
 * use, the country table is read and sorted, and a header row that cannot be picked is put first.
 * Section positions are then computed from that list. bindEvents gives the same countries list to
 * the adapter and sectionIndexes to the header decoration and the fast index bar.
 */
package cn.gartania.business.module.country;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.DTO.Country;
import cn.gartania.business.R;
import cn.gartania.business.view.FastIndexBar;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.base.BaseAdapter;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Description :选择国家界面
 */
public class CountryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CountryAdapter adapter;
    private ArrayList<Country> countries;
    private FastIndexBar indexBar;
    private TextView promptView;
    /**
     * Maps the first position of each letter to its title; rebuilt from scratch by
     * updateSectionIndexes.
     */
    private SparseArray<String> sectionIndexes = new SparseArray<>();


    /**
     * Clears first, then skips rows with an empty letter, so the header row at position 0 gets no
     * title. Example: letters "", A, A, B give {1:A, 3:B}.
     */
    private void updateSectionIndexes() {
        sectionIndexes.clear();
        String lastIndex = "";
        for (int i = 0; i < countries.size(); i++) {
            if (TextUtils.isEmpty(countries.get(i).getLetter())) {
                continue;
            }
            if (!lastIndex.equals(countries.get(i).getLetter())) {
                lastIndex = countries.get(i).getLetter();
                sectionIndexes.put(i, countries.get(i).getLetter());
            }
        }
    }

    private void loadCountries() {
        SQLiteDatabase database = openAreaDatabase();
        countries = new ArrayList<>();
        // Reads every column in table order and stops at the end of the cursor or at the first row
        // whose second column is null.
        Cursor cursor = database.query("country", null, null, null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
            Country country = new Country();
            country.setAb(cursor.getString(cursor.getColumnIndex("ab")));
            country.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
            country.setCountry_id(cursor.getInt(cursor.getColumnIndex("country_id")));
            country.setCountry_name_cn(cursor.getString(cursor.getColumnIndex("country_name_cn")));
            country.setCountry_name_en(cursor.getString(cursor.getColumnIndex("country_name_en")));
            country.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
            country.setSpell(cursor.getString(cursor.getColumnIndex("spell")));
            countries.add(country);
            // 移动到下一行
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        // The sort uses Country's own ordering, and the header row is inserted afterwards so that
        // it stays at position 0.
        Collections.sort(countries);
        Country country = new Country();
        country.setLetter("");
        country.setCountry_name_cn("当前定位国家: 中国");
        countries.add(0, country);

        updateSectionIndexes();
    }

    @Override
    protected void bindEvents() {
        indexBar.setPeomptView(promptView);
        HeadItemDecoration headItemDecoration = new HeadItemDecoration(CountryActivity.this, ContextCompat.getColor(this, R.color.line), 0.2f);
        recyclerView.addItemDecoration(headItemDecoration);
        adapter = new CountryAdapter(CountryActivity.this, countries, R.layout.item_string);
        // The row at position 0 is the header and is ignored; any other click returns that country
        // and closes.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder baseHolder, View view, int i) {
                if (i == 0) {
                    return;
                }
                Country country = countries.get(i);
                Intent data = new Intent();
                data.putExtra("COUNTRY", country);
                setResult(RESULT_OK, data);
                finish();
            }
        }, R.id.linear_item);
        recyclerView.setAdapter(adapter);
        headItemDecoration.setTitles(sectionIndexes);
        headItemDecoration.setHeadHeight(26);
        indexBar.setRecyclerView(recyclerView);
        indexBar.setRecycleHeadHeigh(26);
    }

    public SQLiteDatabase openAreaDatabase() {
        // On first use area.db is copied from assets into the app's databases directory (made
        // when missing). If the file already exists it is opened as it is.
        String databaseFilename = getDatabasePath("area.db").getPath();
        File outFile = new File(databaseFilename);
        if (!outFile.exists()) {
            outFile.getParentFile().mkdirs();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(databaseFilename);
                is = getAssets().open("area.db");
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                // A failed copy deletes the partial file, so the next call tries to copy again
                // instead of opening it.
                e.printStackTrace();
                closeQuietly(fos);
                outFile.delete();
            } finally {
                closeQuietly(is);
                closeQuietly(fos);
            }
        }
        // Opened read-write, and the caller owns the handle; loadCountries closes it after
        // reading.
        return SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes and ignores any IOException, so that cleanup cannot throw from the catch or finally
     * blocks.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) getChildView(R.id.RecyclerView);
        indexBar = (FastIndexBar) getChildView(R.id.fast);
        promptView = (TextView) getChildView(R.id.tv_prompt);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(getString(R.string.select_country));
        loadCountries();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen does its work without a presenter.
        return null;
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
