# Dependent logic of a PCO under a master PCO: on while its master runs.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class ProcessControlObject_DL_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        master, device = params[0].getDeviceName(), params[1].getDeviceName()
        if master == "NO_Master":
            body = "(* no master PCO: commanded by the operator only *)"
        else:
            body = "%s.AuOnR := %s.RunOSt;\n%s.AuOffR := NOT %s.RunOSt;" % (device, master, device, master)
        self.plugin.writeProgram("PROGRAM %s_DL\n%s\nEND_PROGRAM\n" % (device, body))

    def end(self):
        pass

    def shutdown(self):
        pass
