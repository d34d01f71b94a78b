# Global variables of the CODESYS logic: the auto mode request of each PCO, numbered from the first index.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class PCODeclarationScript_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        pcos, firstIndex = params[0], int(str(params[1]))
        self.plugin.writeVariableHeader("VAR_GLOBAL")
        for index, pco in enumerate(pcos):
            if pco.getDeviceName() != "NO_Master":
                self.plugin.writeVariables("    %s_AuAuMoR : BOOL := TRUE; (* PCO %d *)" % (pco.getDeviceName(), firstIndex + index))
        self.plugin.writeVariableFooter("END_VAR")

    def end(self):
        pass

    def shutdown(self):
        pass
