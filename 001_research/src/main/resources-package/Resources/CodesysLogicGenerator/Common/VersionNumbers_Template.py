# Header of the CODESYS logic file: the application, the versions of the resources package and of the specs.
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
        self.plugin.writeFileHeader("(* UNICOS logic of the application %s, generated %s *)\n(* Resources package %s %s, specs version %s *)\n"
                                    % (self.plugin.getApplicationName(), self.plugin.getDate(), project.getResourcesName(),
                                       project.getResourcesVersion(), project.getProjectDocumentation().getSpecsVersion()))

    def end(self):
        pass

    def shutdown(self):
        pass
