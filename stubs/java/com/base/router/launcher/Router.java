// Stand-in for the outside router library: a small router. It loads every generated table of
// com.base.router.routes found on the classpath (roots -> groups -> routes; providers by service
// interface), starts activities with a postcard's extras, hands out one instance per provider and
// runs the X$$Router$$Autowired injectors. Lookups use the exact path key of the tables.
package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.facade.template.ISyringe;
import com.base.utils.ToastUtils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Router {
    private static final String ROUTES_PACKAGE = "com.base.router.routes";
    private static final Router instance = new Router();
    private static Application application;

    private boolean loaded;
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providers = new HashMap<>();
    private final Map<Class<?>, IProvider> providerInstances = new HashMap<>();

    public static Router getInstance() {
        return instance;
    }

    // Providers made before a new init are dropped, so they start again on the new application.
    public static void init(Application app) {
        synchronized (instance) {
            application = app;
            instance.providerInstances.clear();
        }
        ToastUtils.init(app);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta;
        synchronized (this) {
            load();
            meta = providers.get(service.getName());
        }
        return meta == null ? null : (T) provider(meta, null);
    }

    public Object navigation(Context context, Postcard postcard) {
        RouteMeta meta;
        synchronized (this) {
            load();
            meta = routes.get(postcard.getPath());
        }
        if (meta == null) {
            System.out.println("Router: no route for " + postcard.getPath());
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(meta, context);
        }
        Context ctx = context != null ? context : application;
        if (ctx == null) {
            throw new IllegalStateException("Router.init(Application) was not called");
        }
        Intent intent = new Intent(ctx, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return null;
    }

    public void inject(Object target) {
        ISyringe syringe;
        try {
            Class<?> cls = Class.forName(target.getClass().getName() + "$$Router$$Autowired", true,
                    target.getClass().getClassLoader());
            syringe = (ISyringe) cls.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        syringe.inject(target);
    }

    private synchronized Object provider(RouteMeta meta, Context context) {
        IProvider provider = providerInstances.get(meta.getDestination());
        if (provider == null) {
            try {
                provider = (IProvider) meta.getDestination().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            providerInstances.put(meta.getDestination(), provider);
            provider.init(context != null ? context : application);
        }
        return provider;
    }

    // Reads the tables once; a table whose classes are missing is skipped.
    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = Router.class.getClassLoader();
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        Map<String, RouteMeta> providerPaths = new HashMap<>();
        for (String name : tableNames(loader)) {
            try {
                Object table = Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                if (table instanceof IRouteRoot) {
                    ((IRouteRoot) table).loadInto(groups);
                } else if (table instanceof IProviderGroup) {
                    ((IProviderGroup) table).loadInto(providers);
                }
            } catch (Throwable t) {
                System.out.println("Router: skipped " + name + ": " + t);
            }
        }
        for (Class<? extends IRouteGroup> group : groups.values()) {
            try {
                group.getDeclaredConstructor().newInstance().loadInto(routes);
            } catch (Throwable t) {
                System.out.println("Router: skipped " + group.getName() + ": " + t);
            }
        }
        // A provider named only in a providers table is also found by its path.
        for (RouteMeta meta : providers.values()) {
            if (!routes.containsKey(meta.getPath())) {
                routes.put(meta.getPath(), meta);
            }
        }
    }

    // Root and providers tables of the routes package, from directories and jars on the classpath.
    private static List<String> tableNames(ClassLoader loader) {
        TreeSet<String> files = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] list = new File(url.toURI()).list();
                    if (list != null) {
                        for (String f : list) {
                            files.add(f);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                                files.add(entry.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Router: cannot list " + dir + ": " + e);
        }
        List<String> names = new ArrayList<>();
        for (String f : files) {
            if (!f.endsWith(".class")) {
                continue;
            }
            String simple = f.substring(0, f.length() - ".class".length());
            for (String prefix : new String[]{"Router$$Root$$", "Router$$Providers$$"}) {
                if (simple.startsWith(prefix) && simple.indexOf('$', prefix.length()) < 0) {
                    names.add(ROUTES_PACKAGE + "." + simple);
                }
            }
        }
        return names;
    }
}
