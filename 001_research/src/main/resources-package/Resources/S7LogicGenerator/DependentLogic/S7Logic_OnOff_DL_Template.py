# Dependent logic of an OnOff: its status follows its "Feedback On" digital input, or its manual request when it has
# no feedback.
from S7LogicCommon import LogicTemplate, reference


class OnOff_DL_Template(LogicTemplate):
    def process(self, master, device, *extras):
        name = device.getDeviceName()
        section = name + "_DL"
        feedback = self.plugin.getUnicosProject().findInstanceByName("OnOff", name).getAttributeData(
            "FEDeviceEnvironmentInputs:Feedback On")
        me = reference(name, "OnOff", section)
        statements = []
        if feedback:
            source = reference(feedback, "DigitalInput", section)
            if me and source:
                statements.append("%s.StsReg01 := %s.StsReg01;" % (me, source))
        elif me:
            statements.append("%s.StsReg01 := %s.ManReg01;" % (me, me))
        self.writeFunction(section, "%s: dependent logic (master %s)" % (name, master.getDeviceName()), statements)
