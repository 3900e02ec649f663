/* Stand-in for the back end's knowledge services (part of the REST stand-in): first-aid topics, their articles
 * and each article's page, news, the articles users collected, the e-book catalogue with its categories and PDF
 * files (from knowledge.json and books/), and each user's shelf of "my e-books". */
package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Knowledge {
    public static class Book {
        public String id, filename, author, title, categorytext, createtime, file;
        public int categoryid;
    }

    static class Topic {
        long id;
        String topicName, topicPic;
    }

    static class Article {
        long id, topId;
        String emeknowTitle, emeknowContent, emeknowTime, emeknowPic;
    }

    static class News {
        int id;
        String title, author, publishDate, content, imageName;
    }

    static class Category {
        int id;
        String categoryName, iconUrl;
    }

    static class Catalogue {
        List<Topic> topics;
        List<Article> articles;
        List<News> news;
        List<Category> categories;
        List<Book> books;
    }

    /** The e-book catalogue. */
    public final List<Book> books;
    /** The articles each user (by id) collected. */
    public final Map<Long, Set<Long>> collections = new HashMap<>();
    /** The books on each user's shelf: book id to the moment it was added, in the order added. */
    public final Map<Long, Map<String, String>> shelves = new HashMap<>();
    final Catalogue catalogue;
    private final Accounts accounts;

    Knowledge(ApiServer server) {
        accounts = server.accounts;
        try (Reader in = new InputStreamReader(Knowledge.class.getResourceAsStream("/apistub/knowledge.json"), "UTF-8")) {
            catalogue = new Gson().fromJson(in, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        books = catalogue.books;
        for (Book book : books) {
            byte[] pdf = Teams.resource("books/" + book.file);
            server.route("/books/" + book.file, r -> pdf);
        }
        server.route("topics/list", r -> ApiServer.ok(Accounts.map("page", Accounts.map("records", page(catalogue.topics, r)))));
        server.route("emeknow/list", r -> {
            List<Article> articles = new ArrayList<>();
            for (Article a : catalogue.articles) {
                if (String.valueOf(a.topId).equals(r.param("topId"))) articles.add(a);
            }
            return ApiServer.ok(Accounts.map("iPage", page(articles, r)));
        });
        server.route("emeknow/page", r -> {
            Article a = article(r.param("emeknowId"));
            if (a == null) return ApiServer.envelope(404, "文章不存在", null);
            return "<html><head><meta charset=\"utf-8\"><title>" + a.emeknowTitle + "</title></head><body><h1>"
                    + a.emeknowTitle + "</h1><p>" + a.emeknowContent + "</p></body></html>";
        });
        server.route("emeknowCollects/insert", r -> {
            Article a = article(r.param("emeknowId"));
            if (a == null || accounts.byId(r.param("useId")) == null) return Legacy.status("fail", null, null);
            collections.computeIfAbsent(Long.parseLong(r.param("useId")), k -> new LinkedHashSet<>()).add(a.id);
            return Legacy.status("ok", null, null);
        });
        server.route("emeknowCollects/delete", r -> {
            Set<Long> collected = collections.get(parseLong(r.param("useId")));
            return Legacy.status(collected != null && collected.remove(parseLong(r.param("emeknowId"))) ? "ok" : "fail", null, null);
        });
        server.route("news/list", r -> ApiServer.ok(Accounts.map("iPage", page(catalogue.news, r))));
        server.route("book/category/info", r -> ApiServer.ok(Accounts.map("data", Accounts.map("records", page(catalogue.categories, r)))));
        server.route("book/category/getbook/list", r -> {
            List<Object> found = new ArrayList<>();
            for (Book b : books) {
                if (String.valueOf(b.categoryid).equals(r.param("categoryid"))) found.add(json(b));
            }
            return ApiServer.ok(Accounts.map("data", Accounts.map("records", page(found, r))));
        });
        server.route("book/info", r -> {
            Book b = book(r.param("bookid"));
            return b == null ? ApiServer.envelope(404, "电子书不存在", null) : ApiServer.ok(Accounts.map("data", json(b)));
        });
        server.route("book/user/insert", r -> {
            Book b = book(r.param("bookId"));
            if (b == null || accounts.byId(r.param("userId")) == null) return ApiServer.envelope(404, "电子书或用户不存在", null);
            Map<String, String> shelf = shelves.computeIfAbsent(Long.parseLong(r.param("userId")), k -> new LinkedHashMap<>());
            if (shelf.containsKey(b.id)) return ApiServer.envelope(202, "已在我的电子书中", null);
            shelf.put(b.id, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
            return ApiServer.envelope(200, "收藏成功", null);
        });
        server.route("book/user/list", r -> {
            Map<String, String> shelf = shelves.get(parseLong(r.param("userId")));
            if (shelf == null || shelf.isEmpty()) return ApiServer.envelope(201, "暂无数据", null);
            List<Object> records = new ArrayList<>();
            for (Map.Entry<String, String> e : shelf.entrySet()) {
                Book b = book(e.getKey());
                Map<String, Object> record = Accounts.map("bookId", b.id);
                record.put("bookName", b.filename);
                record.put("createTime", e.getValue());
                records.add(record);
            }
            return ApiServer.ok(Accounts.map("data", Accounts.map("records", page(records, r))));
        });
    }

    private static Map<String, Object> json(Book b) {
        Map<String, Object> data = Accounts.map("id", b.id);
        data.put("filename", b.filename);
        data.put("author", b.author);
        data.put("title", b.title);
        data.put("categorytext", b.categorytext);
        data.put("createtime", b.createtime);
        data.put("filepath", System.getProperty("emecloud.api") + "/books/" + b.file);
        return data;
    }

    /** The page of the list that "current" (from 1) and "pagsize" ask for. */
    private static <T> List<T> page(List<T> all, ApiServer.Request r) {
        return Teams.page(all, r.param("current"), r.param("pagsize"));
    }

    private Article article(String id) {
        for (Article a : catalogue.articles) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }

    private Book book(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) return b;
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
