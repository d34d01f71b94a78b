# Versions written in each instances file: the application, its specifications and its resources package.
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
        self.plugin.writeLogicConfHeader("<logicConf>")
        self.plugin.writeResourceInfo('<resource resName="%s" resType="%s" resVersion="%s"><comment>Specifications %s,'
                                      ' resources package %s</comment></resource>'
                                      % (self.plugin.getApplicationName(), self.plugin.getPlcType(),
                                         self.plugin.getApplicationVersion(),
                                         project.getProjectDocumentation().getSpecsVersion(),
                                         self.plugin.getResourcesVersion()))
        self.plugin.writeLogicConfFooter("</logicConf>")

    def end(self):
        pass

    def shutdown(self):
        pass
