// Android build steps for Maven (run by gmavenplus in generate-sources):
//  1. unpack every AAR dependency, clean its res for Debian's aapt 1, put its classes.jar on the class paths;
//  2. link the staged sources (pom property staged.sources) into target/staged-src;
//  3. run aapt over src/main/res and the AAR res: target/resources.ap_ and the R classes;
//  4. write kotlinx.android.synthetic accessors for every layout in src/main/res.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def props = project.properties
def appPackage = props['app.package']
def frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')
def aaptBin = ['/usr/bin/aapt', 'aapt'].find { it.startsWith('/') ? new File(it).canExecute() : true }
if (!frameworkRes.exists() || !new File('/usr/bin/aapt').exists()) {
    throw new IllegalStateException('aapt missing: apt-get install -y aapt android-framework-res')
}

// ---------- 1. AARs ----------
def aarDir = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def aars = []   // [dir, package]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}.${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
            }
        }
        sanitizeRes(new File(dir, 'res'))
        new File(dir, '.done').text = 'ok'
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // an AAR without code: an empty jar keeps the class path valid
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { jar ->
            def extra = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId + '-' + jar.name - '.jar',
                    a.version, a.scope, 'jar', null, jarHandler)
            extra.file = jar
            project.artifacts.add(extra)
        }
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? new groovy.xml.XmlSlurper().parse(manifest).@package.text() : null
    aars << [dir: dir, pkg: pkg]
}

// aapt 1 reads resources as Android 10 knew them: rewrite what newer tools added.
def sanitizeRes(File res) {
    if (!res.isDirectory()) return
    res.listFiles().each { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) >= 30) { d.deleteDir(); return }
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            def t = f.getText('UTF-8')
            def o = t
            if (d.name.startsWith('values')) {
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
            } else {
                t = t.replaceAll(/"@id\//, '"@+id/')
            }
            if (t != o) f.write(t, 'UTF-8')
        }
    }
}

// ---------- 2. staged sources ----------
def javaRoot = new File(base, 'src/main/java').toPath()
def staged = new File(target, 'staged-src')
staged.deleteDir(); staged.mkdirs()
def entries = (props['staged.sources'] ?: '').readLines().collect { it.replaceFirst(/#.*/, '').trim() }.findAll { it }
def excluded = entries.findAll { it.startsWith('!') }.collect { it.substring(1) }
entries.findAll { !it.startsWith('!') }.each { entry ->
    def f = javaRoot.resolve(entry).toFile()
    if (!f.exists()) throw new IllegalStateException("staged source not found: src/main/java/$entry")
    def files = f.isDirectory() ? Files.walk(f.toPath()).filter { Files.isRegularFile(it) }.toList() : [f.toPath()]
    files.each { Path p ->
        def rel = javaRoot.relativize(p).toString()
        if (!(rel.endsWith('.kt') || rel.endsWith('.java'))) return
        if (excluded.any { rel == it || rel.startsWith(it + '/') }) return
        def link = staged.toPath().resolve(rel)
        Files.createDirectories(link.parent)
        if (!Files.exists(link)) Files.createSymbolicLink(link, p.toAbsolutePath())
    }
}

// ---------- 3. aapt ----------
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir(); rDir.mkdirs()
def cmd = [aaptBin, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', frameworkRes.path]
def appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
aars.each { if (new File(it.dir, 'res').isDirectory()) cmd += ['-S', new File(it.dir, 'res').path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', rDir.path, '-F', new File(target, 'resources.ap_').path]
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$err")

def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
def rText = appR.getText('UTF-8').replaceAll(/(?s)\/\*.*?\*\//, '').replaceAll(/(?m)^\s*\n/, '')
appR.write(rText, 'UTF-8')
def writeR = { String pkg, String text ->
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.write(text.replaceFirst(/package [\w.]+;/, "package $pkg;"), 'UTF-8')
}
def extraPackages = (props['app.extraRPackages'] ?: '').split(':').findAll { it } as Set
extraPackages.each { writeR(it, rText) }

// the app R's fields by type, for the AAR R classes
def fields = [:]
def typeMatcher = rText =~ /(?s)public static final class (\w+) \{(.*?)\n    \}/
typeMatcher.each { all, type, body ->
    def m = [:]
    (body =~ /(?s)public static (?:final )?int(\[\])? (\w+)\s*=\s*([^;]*);/).each { f, arr, name, value ->
        m[name] = "        public static final int${arr ?: ''} $name = ${value.trim()};"
    }
    fields[type] = m
}
def inTree = ['com.zk.alicertify', 'androidx.lifecycle.viewmodel.ktx', 'androidx.savedstate.ktx'] as Set
aars.findAll { it.pkg && !(it.pkg in extraPackages) && !(it.pkg in inTree) && it.pkg != appPackage }
        .groupBy { it.pkg }.each { pkg, list ->
    def wanted = [:].withDefault { new LinkedHashSet() }
    list.each { aar ->
        def txt = new File(aar.dir, 'R.txt')
        if (!txt.exists()) return
        txt.eachLine { line ->
            def p = line.trim().split(/\s+/)
            if (p.length >= 3) wanted[p[1]] << p[2]
        }
    }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    wanted.each { type, names ->
        def have = fields[type] ?: [:]
        def lines = names.findResults { have[it] }
        if (!lines) return
        sb << "    public static final class $type {\n" << lines.join('\n') << "\n    }\n"
    }
    sb << '}\n'
    writeR(pkg, sb.toString())
}

// ---------- 4. synthetic view accessors ----------
def synth = new File(target, 'generated-sources/synthetic')
synth.deleteDir(); synth.mkdirs()
def viewClass = { String tag ->
    if (tag.contains('.')) return tag
    switch (tag) {
        case ['View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup']: return "android.view.$tag"
        case 'WebView': return 'android.webkit.WebView'
        case ['include', 'merge', 'fragment', 'requestFocus', 'tag', 'layout', 'data']: return 'android.view.View'
        default: return "android.widget.$tag"
    }
}
def layouts = [:]
if (appRes.isDirectory()) {
    appRes.listFiles().findAll { it.name.startsWith('layout') }.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            def ids = layouts.computeIfAbsent(f.name - '.xml') { [:] }
            def xml = new groovy.xml.XmlSlurper(false, false).parse(f)
            xml.depthFirst().each { node ->
                def id = node.attributes().find { k, v -> k == 'android:id' || k.endsWith(':id') || k == 'id' }?.value
                if (!id || !(id =~ /^@\+?id\//)) return
                def name = id.replaceFirst(/^@\+?id\//, '')
                def cls = viewClass(node.name())
                ids[name] = (ids.containsKey(name) && ids[name] != cls) ? 'android.view.View' : cls
            }
        }
    }
}
// a generic view class is typed with star projections, as the plugin reads the raw class
def starred = { String cls ->
    def src = ['src/main/java', 'stubs'].collectMany { r -> ['.kt', '.java'].collect { new File(project.basedir, "$r/${cls.replace('.', '/')}$it") } }.find { it.isFile() }
    def m = src ? (src.text =~ /class\s+${cls.tokenize('.').last()}\s*<([^{(]*?)>\s*[:({\s]/) : null
    if (!m) return cls
    int depth = 0, n = 1
    m[0][1].each { c -> if (c == '<') depth++ else if (c == '>') depth-- else if (c == ',' && depth == 0) n++ }
    "$cls<${(['*'] * n).join(', ')}>"
}
layouts.each { layout, ids ->
    ids.keySet().toList().each { ids[it] = starred(ids[it]) }
    def pkg = "kotlinx.android.synthetic.main.$layout"
    def dir = new File(synth, pkg.replace('.', '/'))
    dir.mkdirs()
    def a = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\", \"NOTHING_TO_INLINE\")\npackage $pkg\n\n")
    def v = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\", \"NOTHING_TO_INLINE\")\npackage ${pkg}.view\n\n")
    ids.each { id, cls ->
        def r = "${appPackage}.R.id.$id"
        a << "inline val android.app.Activity.$id: $cls get() = findViewById<$cls>($r)\n"
        a << "inline val androidx.fragment.app.Fragment.$id: $cls get() = requireView().findViewById<$cls>($r)\n"
        a << "inline val android.app.Dialog.$id: $cls get() = findViewById<$cls>($r)\n"
        v << "inline val android.view.View.$id: $cls get() = findViewById<$cls>($r)\n"
    }
    new File(dir, "${layout}.kt").text = a.toString()
    new File(dir, "view").mkdirs()
    new File(dir, "view/${layout}.kt").text = v.toString()
}
