/*
 * Shows one news item from the local News table, chosen by the "newsId" extra, which is 0 when
 * absent. When no row matches, it shows a toast and leaves the fields unfilled while the activity
 * stays open. Otherwise the first match supplies the title, a line with the author and date, and
 * the content.
 */
package com.priletec.cloudgroup.emecloud;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.dao.NewsDao;
import com.priletec.cloudgroup.emecloud.model.pojo.News;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.List;

/**
 * 资讯详情: 显示 News 表中 newsId 对应的一条资讯
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        int newsId = getIntent().getIntExtra("newsId", 0);
        List<News> found = App.getInstances().getmDaoSession().getNewsDao().queryBuilder()
                .where(NewsDao.Properties.NewsId.eq(newsId)).list();
        if (found.isEmpty()) {
            Toast.makeText(this, "找不到该资讯", Toast.LENGTH_SHORT).show();
            return;
        }
        // If several rows share the id, only the first is shown.
        News news = found.get(0);
        ((TextView) findViewById(R.id.tv_news_title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.tv_news_info)).setText(news.getAuthor() + "  " + DateUtil.getStringDate(news.getPublishDate()));
        ((TextView) findViewById(R.id.tv_news_content)).setText(news.getContent());
    }
}
