# Basic logic of an OnOff object: calls its function block with the feedback input of the specs.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class OnOff_BL_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        device = params[1].getDeviceName()
        feedback = self.plugin.getUnicosProject().findInstanceByName(device).getAttributeData("FEDeviceEnvironmentInputs:Feedback On")
        inputs = "HFOn := %s.PosSt" % feedback if feedback else ""
        self.plugin.writeProgram("PROGRAM %s_BL\n%s(%s);\nEND_PROGRAM\n" % (device, device, inputs))

    def end(self):
        pass

    def shutdown(self):
        pass
