# Control logic section of a PCO: takes the PCO's auto mode request and starts the PCOs it commands with it.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class CL_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        pco = params[0]
        name = pco.getDeviceName()
        description = self.plugin.getUnicosProject().findInstanceByName(name).getAttributeData("DeviceDocumentation:Description")
        lines = ["PROGRAM %s_CL" % name, "(* %s *)" % description, "%s.AuAuMoR := %s_AuAuMoR;" % (name, name)]
        for device in pco.getDependentDevices():
            if device.getDeviceType() == pco.getDeviceType():
                lines.append("%s.AuOnR := %s.RunOSt;" % (device.getDeviceName(), name))
        lines.append("END_PROGRAM\n")
        self.plugin.writeProgram("\n".join(lines))

    def end(self):
        pass

    def shutdown(self):
        pass
