#!/bin/bash
# Stand-in for an installed product: lays out, in the folder given, a sample install home (oh),
# middleware home (mw) and domain home (domain) for runs of the config assistant, the archive
# deployer and the help-list builder. Needs the compiled project (mvn compile).
# Usage: stubs/sample-homes.sh DIR
set -euo pipefail
DIR=$(mkdir -p "$1" && cd "$1" && pwd)
PROJ=$(cd "$(dirname "$0")/.." && pwd)
OH=$DIR/oh MW=$DIR/mw DOMAIN=$DIR/domain
T=$(mktemp -d)
trap 'rm -rf "$T"' EXIT
mkdir -p "$OH"/{bin,install/em,sysman/archives/applications,sysman/archives/oar,sysman/config,sysman/jlib/fmwctrl} \
         "$MW/server/lib" "$DOMAIN/bin"

# em.war: descriptors and the application's own install handler
W=$T/emwar
mkdir -p "$W/WEB-INF/config/breadcrumb"
cat > "$W/WEB-INF/web.xml" <<'EOF'
<web-app xmlns="http://java.sun.com/xml/ns/javaee" version="2.5">
  <display-name>Console</display-name>
  <context-param>
    <param-name>obsolete</param-name>
    <param-value>true</param-value>
  </context-param>
  <servlet>
    <servlet-name>console</servlet-name>
    <servlet-class>Console</servlet-class>
  </servlet>
</web-app>
EOF
cat > "$W/WEB-INF/weblogic.xml" <<'EOF'
<weblogic-web-app>
  <context-root root="em">em</context-root>
  <session-descriptor timeout="30"/>
</weblogic-web-app>
EOF
cat > "$W/WEB-INF/config/breadcrumb/em_breadcrumb.xml" <<'EOF'
<breadcrumbs>
  <crumb id="home" label="Home"/>
</breadcrumbs>
EOF
cat > "$W/WEB-INF/em_preInstall.xml" <<'EOF'
<installHandler>
  <file fileName="/em.war/WEB-INF/web.xml">
    <insert path="/web-app" position="under"><![CDATA[<servlet><servlet-name>upload</servlet-name><servlet-class>Upload</servlet-class></servlet>]]></insert>
    <insert path="/web-app/display-name" position="before"><![CDATA[<description>Sample console</description>]]></insert>
    <remove path="/web-app/context-param[param-name='obsolete']"/>
    <modify path="/web-app/display-name" type="append">Manager</modify>
  </file>
  <file fileName="/em.war/WEB-INF/weblogic.xml">
    <modify path="/weblogic-web-app/context-root" type="preappend">/</modify>
    <attr path="/weblogic-web-app/context-root" attr="root" value="/" modifyType="preappend"/>
    <attr path="/weblogic-web-app/session-descriptor" attr="timeout" remove="true"/>
  </file>
</installHandler>
EOF
cat > "$T/lib_preInstall.xml" <<'EOF'
<installHandler>
  <file fileName="/em.war/WEB-INF/web.xml">
    <insert path="/web-app/servlet[servlet-name='console']" position="after"><![CDATA[<servlet><servlet-name>emlib</servlet-name><servlet-class>EmLib</servlet-class></servlet>]]></insert>
  </file>
  <file fileName="/em.war/WEB-INF/config/breadcrumb/em_breadcrumb.xml">
    <insert path="/breadcrumbs" position="under"><![CDATA[<crumb id="emlib" label="Library"/>]]></insert>
    <attr path="/breadcrumbs/crumb[@id='home']" attr="label" value=" Page" modifyType="append"/>
    <modify path="/breadcrumbs/crumb[@id='home']" type="replace">home</modify>
  </file>
  <file fileName="/em.war/WEB-INF/weblogic.xml">
    <attr path="/weblogic-web-app" attr="version" value="10.3"/>
  </file>
</installHandler>
EOF
(cd "$W" && jar cfM "$T/em.war" .)

# em.ear: em.war and the settings templates
E=$T/emear
mkdir -p "$E/META-INF"
cp "$T/em.war" "$E/"
cat > "$E/META-INF/emoms.properties" <<'EOF'
oracle.sysman.emSDK.svlt.ConsoleServerPort=%EM_SERVLET_PORT%
oracle.sysman.emSDK.svlt.ConsoleServerHost=%HOSTNAME%
oracle.sysman.emRep.uploadPort=%EM_UPLOAD_PORT%
oracle.sysman.emRep.uploadHttpsPort=%EM_UPLOAD_HTTPS_PORT%
oracle.sysman.emSDK.mas.connUrl=%EM_MAS_CONN_URL%
oracle.sysman.emd.host=$$Computer.name$$
em_email_address=%EM_EMAIL_ADDRESS%
em_from_email_address=%EM_FROM_EMAIL_ADDRESS%
em_email_gateway=%EM_EMAIL_GATEWAY%
oracle.sysman.emRep.recvDir=%EM_RECV_DIR%
%SET_CONSOLE_MODE%oracle.sysman.db.isqlplusUrl=
%USE_DB_CONSOLE%oracle.sysman.db.console=true
oracle.sysman.emdrep.home=%PRODHOME%
oracle.sysman.emSDK.console.mode=%CONSOLE_MODE%
oracle.sysman.db.target=%EM_TARGET_DBNAME%
%USE_HTTP_PROXY%proxyHost=%EM_PROXYHOST%
%USE_HTTP_PROXY%proxyPort=%EM_PROXYPORT%
%USE_HTTP_PROXY%dontProxyFor=%EM_DONTPROXYFOR%
%EM_LOADER_THREADS%em.loader.threadPoolSize=4
EOF
(cd "$E" && jar cfM "$OH/sysman/archives/applications/em.ear" .)

# a library war carrying its own install handler
L=$T/hardware
mkdir -p "$L/WEB-INF"
cp "$T/lib_preInstall.xml" "$L/WEB-INF/hardware_preInstall.xml"
(cd "$L" && jar cfM "$OH/sysman/archives/applications/hardware.war" .)

# a plug-in war for plug-in installs
P=$T/plugin
mkdir -p "$P/META-INF" "$P/WEB-INF"
cat > "$P/META-INF/oracle-archive.xml" <<'EOF'
<oracle-archive>
  <plugin-properties>
    <property name="pluginName" value="oracle.sample.db"/>
    <property name="pluginVersion" value="1.0.0.0.0"/>
  </plugin-properties>
</oracle-archive>
EOF
cat > "$P/WEB-INF/db_plugin_preInstall.xml" <<'EOF'
<installHandler>
  <file fileName="/em.war/WEB-INF/web.xml">
    <insert path="/web-app" position="under"><![CDATA[<servlet><servlet-name>dbplugin</servlet-name><servlet-class>DbPlugin</servlet-class></servlet>]]></insert>
  </file>
  <file fileName="/em.war/WEB-INF/weblogic.xml">
    <attr path="/weblogic-web-app" attr="plugins" value="db"/>
  </file>
  <file fileName="/em.war/WEB-INF/config/breadcrumb/em_breadcrumb.xml">
    <insert path="/breadcrumbs" position="under"><![CDATA[<crumb id="db" label="Databases"/>]]></insert>
  </file>
</installHandler>
EOF
(cd "$P" && jar cfM "$DIR/db_plugin.war" .)
sed -i 's/oracle.sample.db/oracle.sample.middleware/' "$P/META-INF/oracle-archive.xml"
mv "$P/WEB-INF/db_plugin_preInstall.xml" "$P/WEB-INF/middleware_plugin_preInstall.xml"
sed -i 's/dbplugin/middlewareplugin/; s/DbPlugin/MiddlewarePlugin/; s/"db"/"middleware"/g; s/Databases/Middleware/' "$P/WEB-INF/middleware_plugin_preInstall.xml"
(cd "$P" && jar cfM "$DIR/middleware_plugin.war" .)

# archives for the archive deployer: the core one and a plug-in one
for name in oms_emcore db; do
  A=$T/oar_$name
  mkdir -p "$A/META-INF" "$A/APP-INF/classes/META-INF"
  cp -r "$W" "$A/emwar"
  sed -i 's|<display-name>Console|<display-name>$$Self.name$$ Console|' "$A/emwar/WEB-INF/web.xml"
  if [ $name = oms_emcore ]; then pre=em_preInstall.xml; else
    pre=NULL; cp "$T/lib_preInstall.xml" "$A/emwar/WEB-INF/db_preInstall.xml"
    rm "$A/emwar/WEB-INF/em_preInstall.xml"; fi
  cat > "$A/META-INF/oracle-archive.xml" <<EOF
<oracle-archive archive-name="$name">
  <application-properties>
    <property name="preInstallActionFiles" value="$pre"/>
    <property name="postInstallActionFiles" value="${name}_postInstall.xml"/>
  </application-properties>
</oracle-archive>
EOF
  cat > "$A/META-INF/application.xml" <<'EOF'
<application><display-name>$$Self.name$$ in $$Component.name$$</display-name><module><web><web-uri>em.war</web-uri><context-root>OMS_RUNTIME_HOME</context-root></web></module></application>
EOF
  echo '<adf-config home="OMS_INSTALLATION_HOME" dir="$$Instance.directory$$"/>' > "$A/APP-INF/classes/META-INF/adf-config.xml"
  (cd "$A/emwar" && jar cfM "$A/em.war" .) && rm -rf "$A/emwar"
  (cd "$A" && jar cfM "$OH/sysman/archives/oar/$name.ear" .)
done

# settings templates, deploy plan parts, online help
printf 'oracle.sysman.emSDK.svlt.ConsoleMode=standalone\n' > "$OH/sysman/config/emoms.properties.template"
printf 'log4j.rootCategory=WARN\n' > "$OH/sysman/config/emomslogging.properties.template"
printf 'oracle.sysman.emSDK.svlt.ConsoleMode=core\n' > "$OH/sysman/config/emoms_emcore.properties"
printf 'log4j.rootCategory=INFO\n' > "$OH/sysman/config/emomslogging_emcore.properties"
cat > "$OH/sysman/config/oracle-deploy-plan.xml" <<'EOF'
<oracle-deploy-plan application-name="app">
  <web-site site="default"/>
</oracle-deploy-plan>
EOF
echo '<jpsConfig/>' > "$OH/sysman/config/jps-config.xml"
cat > "$OH/sysman/config/ohwconfig.xml" <<'EOF'
<?xml version="1.0" encoding="UTF-8"?>
<ohwConfig>
  <locales>
    <locale language="en">
      <books>
      </books>
    </locale>
    <locale language="fr">
      <books>
      </books>
    </locale>
  </locales>
</ohwConfig>
EOF
for hs in em db_toc; do
  mkdir -p "$OH/doc/online_help/$hs" "$T/hs"
  echo "<helpset>$hs</helpset>" > "$T/hs/$hs.hs"
  (cd "$T/hs" && jar cfM "$OH/doc/online_help/$hs/${hs}_help.jar" .)
done
(cd "$T/hs" && jar cfM "$OH/doc/online_help/em/em_help_fr.jar" .)

# scripts and tools
printf '#!/bin/sh\n%s\n' "cd %DOMAIN_HOME% || exit 1" > "$OH/bin/secureWebLogic.sh.template"
cp "$PROJ/stubs/asctl" "$OH/bin/asctl" && chmod +x "$OH/bin/asctl"
(cd "$PROJ/target/classes" && jar cfM "$OH/sysman/jlib/fmwctrl/emInstall.jar" oracle)
(cd "$PROJ/target/classes" && jar cfM "$MW/server/lib/weblogic.jar" weblogic)
echo "Sample homes in $DIR: oh (ORACLE_HOME), mw (MW_HOME), domain (BASE_DOMAIN_HOME), db_plugin.war, middleware_plugin.war"
