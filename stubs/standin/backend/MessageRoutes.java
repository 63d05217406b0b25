// Stands in for the app's server (which can't be had here): messages and their read marks (message/*),
// the search history (search/keyword/*) and the materials circle with its uploads (template/*).
package standin.backend;

import static standin.backend.Reply.obj;

import com.google.gson.JsonElement;

import standin.backend.State.Material;
import standin.backend.State.Message;
import standin.backend.State.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void install(Backend b) {
        b.route("blindBoxMate/message/all", MessageRoutes::unread);
        b.route("blindBoxMate/message/list", MessageRoutes::list);
        b.route("blindBoxMate/message/read", MessageRoutes::read);
        b.register("applet/search/keyword/list/", r -> Reply.ok(keywords(r)));
        b.register("applet/search/keyword/delete/", r -> {
            keywords(r).clear();
            return Reply.okMsg("删除成功", new ArrayList<>());
        });
        b.route("applet/template/types", r -> {
            List<Object> out = new ArrayList<>();
            for (State.Category c : r.state().materialTypes) out.add(obj("type", Integer.parseInt(c.id), "name", c.name));
            return Reply.ok(out);
        });
        b.route("applet/template/list", MessageRoutes::materials);
        b.route("applet/template/add", MessageRoutes::addMaterial);
        b.route("applet/template/delete", MessageRoutes::deleteMaterial);
        b.route("applet/template/upload_pic_videos", MessageRoutes::upload);
    }

    // ---- messages ----

    static List<Message> visible(State s, User u, int type) {
        List<Message> out = new ArrayList<>();
        for (Message m : s.messages) {
            if ((m.userId == null || m.userId.equals(u.id)) && (type < 0 || m.type == type)) out.add(m);
        }
        out.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return out;
    }

    /** Unread counts per type "0".."3" (MsgCountEntity). */
    static Reply unread(Req r) {
        User u = r.login();
        State s = r.state();
        Set<Long> read = s.readMessages.getOrDefault(u.id, new HashSet<>());
        int[] n = new int[4];
        for (Message m : visible(s, u, -1)) if (m.type >= 0 && m.type < 4 && !read.contains(m.id)) n[m.type]++;
        return Reply.ok(obj("0", n[0], "1", n[1], "2", n[2], "3", n[3]));
    }

    static Reply list(Req r) {
        User u = r.login();
        List<Object> out = new ArrayList<>();
        for (Message m : r.page(visible(r.state(), u, r.i("type", 0)), "pageNum", "pageSize", 10)) {
            out.add(obj("title", m.title, "content", m.content, "createTime", m.createTime,
                    "link", m.link == null || m.link.startsWith("http") ? m.link : r.base() + m.link));
        }
        return Reply.ok(out);
    }

    /** Marks every message of the type read for the user; answers how many were marked. */
    static Reply read(Req r) {
        User u = r.login();
        State s = r.state();
        Set<Long> read = s.readMessages.computeIfAbsent(u.id, k -> new HashSet<>());
        int marked = 0;
        for (Message m : visible(s, u, r.i("type", -1))) if (read.add(m.id)) marked++;
        return Reply.ok(marked);
    }

    // ---- search history ----

    /** The session user's keywords of the type parameter (default 2); the path's user id must be the session's. */
    static List<String> keywords(Req r) {
        User u = r.login();
        if (!r.tail().isEmpty() && !r.tail().equals(u.id)) throw Req.refuse(403, "无权查看该用户");
        return r.state().searchKeywords.computeIfAbsent(u.id + "#" + r.p("type", "2"), k -> new ArrayList<>());
    }

    /** Keeps a searched keyword first in the user's history (no repeats, at most 20). */
    static void keepKeyword(State s, User u, String type, String keyword) {
        List<String> list = s.searchKeywords.computeIfAbsent(u.id + "#" + type, k -> new ArrayList<>());
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > 20) list.remove(list.size() - 1);
    }

    // ---- materials ----

    static Reply materials(Req r) {
        r.login();
        State s = r.state();
        String type = r.p("type", null);
        List<Material> list = new ArrayList<>();
        for (Material m : s.materials) if (type == null || type.equals(String.valueOf(m.type))) list.add(m);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> out = new ArrayList<>();
        for (Material m : r.page(list, "pageNum", "pageSize", 10)) out.add(materialJson(r, m));
        return Reply.ok(obj("array", out, "total", list.size()));
    }

    static Object materialJson(Req r, Material m) {
        User a = r.state().user(m.userId);
        List<String> media = new ArrayList<>();
        for (String p : m.picAndVideos) media.add(r.img(p));
        return obj("id", m.id, "nickname", a == null ? "" : a.nickName, "avatarUrl", a == null ? null : r.img(a.avatarUrl),
                "describe", m.describe, "picAndVideos", media, "type", m.type, "createTime", m.createTime);
    }

    /** Publishing needs the user's permission (isUploadTemplate 1), a known type and a text or media. */
    static Reply addMaterial(Req r) {
        User u = r.login();
        State s = r.state();
        if (u.isUploadTemplate != 1) throw Req.refuse(400, "暂无发布素材权限");
        String type = r.need("type", "请选择素材分类");
        boolean known = false;
        for (State.Category c : s.materialTypes) known |= c.id.equals(type);
        if (!known) throw Req.refuse(400, "素材分类不存在");
        List<String> media = new ArrayList<>();
        JsonElement e = r.jsonMember("picAndVideos");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) media.add(x.getAsString());
        String describe = r.p("describe", "");
        if (describe.isEmpty() && media.isEmpty()) throw Req.refuse(400, "请输入文案或选择素材");
        Material m = new Material();
        m.id = String.valueOf(s.newId());
        m.userId = u.id;
        m.type = Integer.parseInt(type);
        m.describe = describe;
        m.picAndVideos = media;
        m.createTime = State.now();
        s.materials.add(0, m);
        List<Object> array = new ArrayList<>();
        array.add(materialJson(r, m));
        return Reply.okMsg("上传成功", obj("array", array));
    }

    static Reply deleteMaterial(Req r) {
        User u = r.login();
        State s = r.state();
        String id = r.need("id", "素材不存在");
        for (Material m : s.materials) {
            if (m.id.equals(id)) {
                if (!m.userId.equals(u.id)) throw Req.refuse(400, "只能删除自己发布的素材");
                s.materials.remove(m);
                return Reply.okMsg("删除成功", null);
            }
        }
        throw Req.refuse(400, "素材不存在");
    }

    /** Stores each uploaded file under img/upload/ and answers their full URLs in order. */
    static Reply upload(Req r) {
        User u = r.login();
        State s = r.state();
        if (r.files().isEmpty()) throw Req.refuse(400, "请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.files()) {
            String name = p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "upload/" + u.id + "/" + s.newId() + "-" + name;
            String type = p.contentType == null || p.contentType.contains("*") ? PageRoutes.typeOf(name) : p.contentType;
            s.uploads.put(path, new State.Upload(type, p.bytes));
            urls.add(r.base() + "img/" + path);
        }
        return Reply.okMsg("上传成功", urls);
    }
}
