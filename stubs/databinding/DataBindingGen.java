/*
 * Stand-in for the Android data-binding compiler, which is not served on Maven Central. Run at
 * generate-sources, before Kotlin and javac:
 *
 *   java stubs/databinding/DataBindingGen.java <layout dir> <output dir> <source root>...
 *
 * It finds the modules' mappers (each DataBinderMapperImpl.java in a source root that extends
 * DataBinderMapper) to learn every data-binding layout and its binding class, reads those layouts
 * and writes into the output dir (deleting what earlier runs wrote and this one does not), in the
 * shape of the checked-in binding classes:
 *  - XBinding (abstract; a public final field per view with an id, in field-name order) and
 *    XBindingImpl (the mapBindings slots, the included bindings) of each layout;
 *  - each module's BR, androidx.databinding.DataBindingComponent and
 *    androidx.databinding.DataBinderMapperImpl (the app's merged mapper);
 * each only when no source file of that class exists in a source root: a checked-in class wins.
 *
 * Layouts are plain Android XML without <layout>/<data> and without expressions:
 *  - the root carries android:tag="layout/<name>_0" (slot 0);
 *  - a view that the binding keeps by slot though it may have no id, and every view that holds an
 *    <include> of a binding layout (other than the root), carries android:tag="binding_N" (slot N);
 *  - <include layout="@layout/x"/> of a binding layout gives x's XBinding: a field when the include
 *    has an android:id, else a private contained binding;
 *  - the slots after the highest binding_N go to the includes, then to the other views with ids,
 *    in document order.
 */

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DataBindingGen {
  static final List<Path> roots = new ArrayList<>();
  static Path out;
  /** layout name -> fully qualified XBinding, and -> the package of the module that owns it. */
  static final Map<String, String> bindingOf = new TreeMap<>();
  static final Map<String, String> moduleOf = new HashMap<>();
  static final Set<Path> writtenFiles = new HashSet<>();

  /** A view the binding keeps: the root, a binding_N view, a view with an id or an include. */
  static class V {
    String type, field, idRef, include;
    int slot = -1;
    boolean bound;
    V host;
  }

  public static void main(String[] args) throws Exception {
    Path layoutDir = Path.of(args[0]);
    out = Path.of(args[1]);
    for (int i = 2; i < args.length; i++) roots.add(Path.of(args[i]));

    Map<String, String> mappers = new LinkedHashMap<>(); // module package -> mapper source
    for (Path root : roots) {
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path f : s.filter(p -> p.endsWith("DataBinderMapperImpl.java")).sorted().toList()) {
          String src = Files.readString(f);
          Matcher pkg = Pattern.compile("(?m)^package\\s+([\\w.]+);").matcher(src);
          if (!src.matches("(?s).*extends\\s+DataBinderMapper\\s*\\{.*") || !pkg.find()) continue;
          mappers.put(pkg.group(1), src);
          Matcher m = Pattern.compile("\"layout/([a-z0-9_]+)_0\"\\.equals\\(tag\\)\\)\\s*\\{\\s*"
              + "return new (\\w+)Impl\\(").matcher(src);
          while (m.find()) {
            bindingOf.put(m.group(1), pkg.group(1) + ".databinding." + m.group(2));
            moduleOf.put(m.group(1), pkg.group(1));
          }
        }
      }
    }

    int written = 0;
    List<String> missing = new ArrayList<>();
    for (String name : bindingOf.keySet()) {
      String fq = bindingOf.get(name);
      boolean needBinding = !exists(fq), needImpl = !exists(fq + "Impl");
      Path xml = layoutDir.resolve(name + ".xml");
      if (!Files.exists(xml)) {
        if (needBinding || needImpl) missing.add(name);
        continue;
      }
      List<V> views = parse(name, xml);
      if (needBinding) written += write(fq, binding(name, views));
      if (needImpl) written += write(fq + "Impl", impl(name, views));
    }

    for (String pkg : mappers.keySet()) {
      // Each BR written here holds only _all. The BR that the Android data-binding compiler
      // generates also has an id for every layout variable and every @Bindable property in the
      // module.
      written += writeIfMissing(pkg + ".BR",
          "package " + pkg + ";\n\npublic class BR {\n  public static final int _all = 0;\n}\n");
    }
    // This interface is written empty. The compiler's generated DataBindingComponent declares a
    // getter for each class that holds instance @BindingAdapter methods.
    written += writeIfMissing("androidx.databinding.DataBindingComponent",
        "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n");
    if (!mappers.isEmpty()) {
      // the merged mapper adds the mappers that no other mapper lists in collectDependencies
      StringBuilder add = new StringBuilder();
      for (String pkg : mappers.keySet()) {
        String mapper = pkg + ".DataBinderMapperImpl";
        if (mappers.values().stream().noneMatch(src -> src.contains("new " + mapper + "()"))) {
          add.append("    addMapper(new ").append(mapper).append("());\n");
        }
      }
      written += writeIfMissing("androidx.databinding.DataBinderMapperImpl",
          "package androidx.databinding;\n\npublic class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
          + "  DataBinderMapperImpl() {\n" + add + "  }\n}\n");
    }
    if (Files.exists(out)) {
      // output of an earlier run would clash with a class that has been checked in since
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.filter(p -> p.toString().endsWith(".java") && !writtenFiles.contains(p)).toList()) Files.delete(p);
      }
    }
    System.out.println("DataBindingGen: " + bindingOf.size() + " layouts in " + mappers.size()
        + " mappers, " + written + " classes written to " + out);
    if (!missing.isEmpty()) {
      System.out.println("DataBindingGen: no layout file, binding classes not generated: " + missing);
    }
  }

  // ---- layouts ----

  static List<V> parse(String name, Path xml) throws Exception {
    Element root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
        .parse(xml.toFile()).getDocumentElement();
    if (!("layout/" + name + "_0").equals(root.getAttribute("android:tag"))) {
      throw new IllegalStateException(xml + ": the root needs android:tag=\"layout/" + name + "_0\"");
    }
    List<V> views = new ArrayList<>();
    walk(name, root, null, views);
    Set<Integer> used = new HashSet<>();
    Set<String> fields = new HashSet<>();
    int next = 1;
    for (V v : views) {
      if (v.bound && !used.add(v.slot)) throw new IllegalStateException(xml + ": binding_" + v.slot + " twice");
      if (v.field != null && !fields.add(v.field)) throw new IllegalStateException(xml + ": id " + v.field + " twice");
      if (v.bound) next = Math.max(next, v.slot + 1);
    }
    for (V v : views) if (v.include != null) v.slot = next++;
    for (V v : views) if (v.slot < 0) v.slot = next++;
    return views;
  }

  static void walk(String name, Element e, V parent, List<V> views) {
    String tag = e.getTagName();
    if (tag.equals("requestFocus") || tag.equals("fragment") || tag.equals("tag")) return;
    V v = new V();
    String id = e.getAttribute("android:id");
    if (!id.isEmpty()) {
      String idName = id.substring(id.indexOf('/') + 1);
      v.idRef = (id.startsWith("@android:") ? "android" : moduleOf.get(name)) + ".R.id." + idName;
      v.field = camel(idName);
    }
    String bindingTag = e.getAttribute("android:tag");
    v.bound = parent == null || bindingTag.startsWith("binding_") && !tag.equals("include");
    if (v.bound) v.slot = parent == null ? 0 : Integer.parseInt(bindingTag.substring(8));
    if (tag.equals("include")) {
      String layout = e.getAttribute("layout").replace("@layout/", "");
      if (bindingOf.containsKey(layout)) {
        if (!parent.bound) {
          throw new IllegalStateException(name + ": the view holding <include layout=\"@layout/" + layout
              + "\"> needs android:tag=\"binding_N\"");
        }
        v.include = layout;
        v.host = parent;
      }
      v.type = v.include != null ? bindingOf.get(layout) : "android.view.View";
    } else if (tag.equals("view")) {
      v.type = e.getAttribute("class").replace('$', '.');
    } else if (tag.contains(".")) {
      v.type = tag;
    } else if (Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(tag)) {
      v.type = "android.view." + tag;
    } else {
      v.type = (tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
    }
    if (v.bound || v.field != null || v.include != null) views.add(v);
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element child) walk(name, child, v, views);
    }
  }

  /** fragment_holder -> fragmentHolder, as the compiler names fields after ids. */
  static String camel(String idName) {
    StringBuilder b = new StringBuilder();
    for (String part : idName.split("[^A-Za-z0-9]+")) {
      if (part.isEmpty()) continue;
      char first = b.length() == 0 ? Character.toLowerCase(part.charAt(0)) : Character.toUpperCase(part.charAt(0));
      b.append(first).append(part.substring(1));
    }
    return b.toString();
  }

  static List<V> fields(List<V> views) {
    return views.stream().filter(v -> v.field != null).sorted(Comparator.comparing(v -> v.field)).toList();
  }

  // ---- XBinding ----

  static String binding(String layout, List<V> views) {
    String fq = bindingOf.get(layout), cls = simple(fq), pkg = pkg(fq), module = moduleOf.get(layout);
    List<String> fixed = List.of("android.view.LayoutInflater", "android.view.View", "android.view.ViewGroup",
        "androidx.annotation.NonNull", "androidx.annotation.Nullable", "androidx.databinding.DataBindingUtil",
        "androidx.databinding.ViewDataBinding", module + ".R");
    Map<String, String> imported = new HashMap<>(); // simple name -> the class it stands for
    fixed.forEach(c -> imported.put(simple(c), c));
    imported.put(cls, fq);
    Map<V, String> typeName = new HashMap<>();
    for (V v : fields(views)) {
      String prev = imported.putIfAbsent(simple(v.type), v.type);
      typeName.put(v, prev == null || prev.equals(v.type) ? simple(v.type) : v.type);
    }
    TreeSet<String> imports = imported.values().stream()
        .filter(c -> !pkg(c).equals(pkg)).collect(Collectors.toCollection(TreeSet::new));

    StringBuilder s = new StringBuilder("package " + pkg + ";\n");
    String group = "";
    for (String c : imports) {
      String g = c.substring(0, c.indexOf('.'));
      s.append(g.equals(group) ? "" : "\n").append("import ").append(c).append(";\n");
      group = g;
    }
    s.append("\npublic abstract class ").append(cls).append(" extends ViewDataBinding {\n");
    StringBuilder params = new StringBuilder(), assign = new StringBuilder(), contain = new StringBuilder();
    for (V v : fields(views)) {
      s.append("  @NonNull\n  public final ").append(typeName.get(v)).append(' ').append(v.field).append(";\n\n");
      params.append(",\n      ").append(typeName.get(v)).append(' ').append(v.field);
      assign.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
      if (v.include != null) contain.append("    setContainedBinding(this.").append(v.field).append(");\n");
    }
    s.append("  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount")
        .append(params).append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n")
        .append(assign).append(contain).append("  }\n");
    s.append("""

          @NonNull
          public static $X inflate(@NonNull LayoutInflater inflater,
              @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
          }

          @NonNull
          @Deprecated
          public static $X inflate(@NonNull LayoutInflater inflater,
              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
            return ViewDataBinding.<$X>inflateInternal(inflater, R.layout.$L, root, attachToRoot, component);
          }

          @NonNull
          public static $X inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
          }

          @NonNull
          @Deprecated
          public static $X inflate(@NonNull LayoutInflater inflater,
              @Nullable Object component) {
            return ViewDataBinding.<$X>inflateInternal(inflater, R.layout.$L, null, false, component);
          }

          public static $X bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
          }

          @Deprecated
          public static $X bind(@NonNull View view, @Nullable Object component) {
            return ($X)bind(component, view, R.layout.$L);
          }
        }
        """.replace("$X", cls).replace("$L", layout));
    return s.toString();
  }

  // ---- XBindingImpl ----

  static String impl(String layout, List<V> views) {
    String fq = bindingOf.get(layout), cls = simple(fq) + "Impl", module = moduleOf.get(layout);
    int count = views.stream().mapToInt(v -> v.slot).max().orElse(0) + 1;
    List<V> includes = views.stream().filter(v -> v.include != null).sorted(Comparator.comparingInt(v -> v.slot)).toList();
    List<V> observed = includes.stream().filter(v -> v.field != null).toList();
    List<V> bound = views.stream().filter(v -> v.bound).sorted(Comparator.comparingInt(v -> v.slot)).toList();
    Map<V, List<V>> byHost = new TreeMap<>(Comparator.comparingInt((V v) -> v.slot));
    includes.forEach(v -> byHost.computeIfAbsent(v.host, h -> new ArrayList<>()).add(v));

    StringBuilder s = new StringBuilder("package " + pkg(fq) + ";\n\nimport android.view.View;\n\n"
        + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n\n");
    s.append("public class ").append(cls).append(" extends ").append(simple(fq)).append("  {\n\n");
    s.append("    @Nullable\n    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;\n");
    s.append("    @Nullable\n    private static final android.util.SparseIntArray sViewsWithIds;\n    static {\n");
    if (includes.isEmpty()) {
      s.append("        sIncludes = null;\n");
    } else {
      s.append("        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(").append(count).append(");\n");
      byHost.forEach((host, list) -> s.append("        sIncludes.setIncludes(").append(host.slot).append(", \n")
          .append("            new String[] {").append(join(list, v -> "\"" + v.include + "\"")).append("},\n")
          .append("            new int[] {").append(join(list, v -> "" + v.slot)).append("},\n")
          .append("            new int[] {").append(join(list, v -> module + ".R.layout." + v.include)).append("});\n"));
    }
    List<V> byId = views.stream().filter(v -> !v.bound && v.include == null).sorted(Comparator.comparingInt(v -> v.slot)).toList();
    if (byId.isEmpty()) {
      s.append("        sViewsWithIds = null;\n");
    } else {
      s.append("        sViewsWithIds = new android.util.SparseIntArray();\n");
      byId.forEach(v -> s.append("        sViewsWithIds.put(").append(v.idRef).append(", ").append(v.slot).append(");\n"));
    }
    s.append("    }\n    // views\n");
    for (V v : bound) {
      if (v.field == null) s.append("    @NonNull\n    private final ").append(v.type).append(" mboundView").append(v.slot).append(";\n");
    }
    for (V v : includes) {
      if (v.field == null) s.append("    @Nullable\n    private final ").append(v.type).append(" mboundView").append(v.slot).append(";\n");
    }
    s.append("\n");

    s.append("    public ").append(cls).append("(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {\n")
        .append("        this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count)
        .append(", sIncludes, sViewsWithIds));\n    }\n");
    s.append("    private ").append(cls).append("(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
        .append("        super(bindingComponent, root, ").append(observed.size()).append("\n");
    for (V v : fields(views)) s.append("            , (").append(v.type).append(") bindings[").append(v.slot).append("]\n");
    s.append("            );\n");
    for (V v : bound) if (v.field != null) s.append("        this.").append(v.field).append(".setTag(null);\n");
    for (V v : includes) {
      if (v.field == null) {
        s.append("        this.mboundView").append(v.slot).append(" = (").append(v.type).append(") bindings[").append(v.slot).append("];\n")
            .append("        setContainedBinding(this.mboundView").append(v.slot).append(");\n");
      }
    }
    for (V v : bound) {
      if (v.field == null) {
        s.append("        this.mboundView").append(v.slot).append(" = (").append(v.type).append(") bindings[").append(v.slot).append("];\n")
            .append("        this.mboundView").append(v.slot).append(".setTag(null);\n");
      }
    }
    s.append("        setRootTag(root);\n        invalidateAll();\n    }\n\n");

    s.append("    @Override\n    public void invalidateAll() {\n        synchronized(this) {\n                mDirtyFlags = ")
        .append(flag(observed.size())).append(";\n        }\n");
    for (V v : includes) s.append("        ").append(ref(v)).append(".invalidateAll();\n");
    s.append("        requestRebind();\n    }\n\n");

    s.append("    @Override\n    public boolean hasPendingBindings() {\n        synchronized(this) {\n")
        .append("            if (mDirtyFlags != 0) {\n                return true;\n            }\n        }\n");
    for (V v : includes) {
      s.append("        if (").append(ref(v)).append(".hasPendingBindings()) {\n            return true;\n        }\n");
    }
    s.append("        return false;\n    }\n\n");

    s.append("    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable)  {\n")
        .append("        boolean variableSet = true;\n            return variableSet;\n    }\n\n");

    if (!includes.isEmpty()) {
      s.append("    @Override\n    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {\n")
          .append("        super.setLifecycleOwner(lifecycleOwner);\n");
      for (V v : includes) s.append("        ").append(ref(v)).append(".setLifecycleOwner(lifecycleOwner);\n");
      s.append("    }\n\n");
    }

    s.append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n");
    if (!observed.isEmpty()) {
      s.append("        switch (localFieldId) {\n");
      for (int i = 0; i < observed.size(); i++) {
        V v = observed.get(i);
        s.append("            case ").append(i).append(" :\n                return onChange").append(cap(v.field))
            .append("((").append(v.type).append(") object, fieldId);\n");
      }
      s.append("        }\n");
    }
    s.append("        return false;\n    }\n");
    for (int i = 0; i < observed.size(); i++) {
      V v = observed.get(i);
      s.append("    private boolean onChange").append(cap(v.field)).append("(").append(v.type).append(' ')
          .append(cap(v.field)).append(", int fieldId) {\n")
          .append("        if (fieldId == ").append(module).append(".BR._all) {\n            synchronized(this) {\n")
          .append("                    mDirtyFlags |= ").append(flag(i)).append(";\n            }\n")
          .append("            return true;\n        }\n        return false;\n    }\n");
    }

    s.append("\n    @Override\n    protected void executeBindings() {\n        long dirtyFlags = 0;\n")
        .append("        synchronized(this) {\n            dirtyFlags = mDirtyFlags;\n            mDirtyFlags = 0;\n        }\n");
    for (V v : includes) s.append("        executeBindingsOn(").append(ref(v)).append(");\n");
    s.append("    }\n    // dirty flag\n")
        .append("    private  long mDirtyFlags = 0xffffffffffffffffL;\n    /* flag mapping\n");
    for (int i = 0; i <= observed.size(); i++) {
      s.append("        flag ").append(i).append(" (").append(flag(i)).append("): ")
          .append(i < observed.size() ? observed.get(i).field : "null").append("\n");
    }
    s.append("    flag mapping end*/\n}\n");
    return s.toString();
  }

  static String ref(V include) {
    return include.field != null ? include.field : "mboundView" + include.slot;
  }

  static String flag(int bit) {
    return "0x" + Long.toHexString(1L << bit) + "L";
  }

  // ---- helpers ----

  static String join(List<V> list, java.util.function.Function<V, String> f) {
    return list.stream().map(f).collect(Collectors.joining(", "));
  }

  static String cap(String s) {
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  static String simple(String fq) {
    return fq.substring(fq.lastIndexOf('.') + 1);
  }

  static String pkg(String fq) {
    return fq.substring(0, Math.max(0, fq.lastIndexOf('.')));
  }

  /** A class is present when a source root holds it as a .java or .kt file. */
  static boolean exists(String fq) {
    String path = fq.replace('.', '/');
    return roots.stream().anyMatch(r -> Files.exists(r.resolve(path + ".java")) || Files.exists(r.resolve(path + ".kt")));
  }

  static int writeIfMissing(String fq, String text) throws IOException {
    return exists(fq) ? 0 : write(fq, text);
  }

  static int write(String fq, String text) throws IOException {
    Path f = out.resolve(fq.replace('.', '/') + ".java");
    writtenFiles.add(f);
    if (!Files.exists(f) || !Files.readString(f).equals(text)) { // an unchanged file keeps its time stamp
      Files.createDirectories(f.getParent());
      Files.writeString(f, text);
    }
    return 1;
  }
}
