# Closes the logic file with its variables: the versions of the application, its specifications and its
# resources package.
from research.ch.cern.unicos.plugins.interfaces import APlugin


class VersionNumbers_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        project = params[0]
        versions = [("APPLICATION_VERSION", self.plugin.getApplicationVersion(), "Version of " + self.plugin.getApplicationName()),
                    ("SPECS_VERSION", project.getProjectDocumentation().getSpecsVersion(), "Version of the specifications"),
                    ("RESOURCES_VERSION", self.plugin.getResourcesVersion(), "Version of the resources package")]
        self.plugin.writeVariableHeader("<dataBlock>")
        for (name, value, comment) in versions:
            self.plugin.writeVariable('<variables name="%s" typeName="STRING"><variableInit value="%s"></variableInit>'
                                      '<comment>%s</comment></variables>' % (name, value, comment))
        self.plugin.writeVariableFooter("</dataBlock>\n</FEFExchangeFile>")

    def end(self):
        pass

    def shutdown(self):
        pass
